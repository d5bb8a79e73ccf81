/*
 * Action that starts an image-picker activity through the given launcher, with a new intent from
 * IntentFactory on each call. The picked result goes to the callback the launcher was registered
 * with.
 */
package app.bowl.description

import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import app.navigation.IntentFactory

internal class ImagePickerLaunch(
    private val launcher: ManagedActivityResultLauncher<Intent, ActivityResult>
) : () -> Unit {
    override fun invoke() {
        launcher.launch(IntentFactory().createImagePickerIntent())
    }
}
