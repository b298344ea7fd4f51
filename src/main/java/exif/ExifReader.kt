package exif

import androidx.exifinterface.media.ExifInterface
import java.io.InputStream

/** Reads a photo's EXIF orientation. */
class ExifReader(inputStream: InputStream) {
    private val exif = ExifInterface(inputStream)

    /** The rotation in degrees that turns the photo upright (0, 90, 180 or 270). */
    fun getOrientation(): Int = exif.rotationDegrees
}
