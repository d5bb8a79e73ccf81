"""Jetifier's rewrite for the AARs built on the pre-AndroidX support library (material-dialogs 0.9, materialprogressbar 1.4 and
expandablerecyclerview 3.0 name
android.support.v7.widget.RecyclerView, android.support.v4.content.ContextCompat, ...): their classes and
layouts are pointed at the AndroidX classes on the class path, as Android's build does for such libraries.
Used by android-prep.sh (class files) and fix-aar-res.py (layout XML)."""
import struct

# support-library name -> AndroidX name (slash form; the dotted form is derived); longer prefixes first
MAP = [
    ('android/support/v7/widget/RecyclerView', 'androidx/recyclerview/widget/RecyclerView'),
    ('android/support/v7/widget/LinearLayoutManager', 'androidx/recyclerview/widget/LinearLayoutManager'),
    ('android/support/v7/widget/GridLayoutManager', 'androidx/recyclerview/widget/GridLayoutManager'),
    ('android/support/v7/widget/AppCompat', 'androidx/appcompat/widget/AppCompat'),
    ('android/support/v7/widget/TintTypedArray', 'androidx/appcompat/widget/TintTypedArray'),
    ('android/support/v4/view/animation/', 'androidx/core/view/animation/'),
    ('android/support/v4/graphics/ColorUtils', 'androidx/core/graphics/ColorUtils'),
    ('android/support/v4/util/SimpleArrayMap', 'androidx/collection/SimpleArrayMap'),
    ('android/support/v4/content/', 'androidx/core/content/'),
    ('android/support/v4/graphics/drawable/', 'androidx/core/graphics/drawable/'),
    ('android/support/annotation/', 'androidx/annotation/'),
]


def jetify_text(t):
    for old, new in MAP:
        t = t.replace(old, new).replace(old.replace('/', '.'), new.replace('/', '.'))
    return t


def jetify_class(data):
    """The class file with each support-library name in its constant pool's UTF8 entries replaced."""
    if b'android/support/' not in data and b'android.support.' not in data:
        return data
    out = bytearray(data[:10])
    count = struct.unpack('>H', data[8:10])[0]
    i, n = 10, 1
    sizes = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 9: 4, 10: 4, 11: 4, 12: 4, 15: 3, 16: 2, 17: 4, 18: 4, 19: 2, 20: 2}
    while n < count:
        tag = data[i]
        if tag == 1:
            length = struct.unpack('>H', data[i + 1:i + 3])[0]
            s = data[i + 3:i + 3 + length]
            if b'android' in s:   # names are plain ASCII; other entries (modified UTF-8) stay as they are
                s = jetify_text(s.decode('ascii', 'surrogateescape')).encode('ascii', 'surrogateescape')
            out += bytes([1]) + struct.pack('>H', len(s)) + s
            i += 3 + length
        else:
            out += data[i:i + 1 + sizes[tag]]
            i += 1 + sizes[tag]
        n += 2 if tag in (5, 6) else 1
    return bytes(out + data[i:])
