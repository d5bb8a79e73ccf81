package app.imagepicker;

import java.io.File;
import java.util.List;

/**
 * Receives the photos a camera capture started by {@link ImagePicker} produced.
 */
public interface ImagePickerCallback {
    void onImagesPicked(List<File> imageFiles, ImagePicker.Source source, int type);
}
