package app.media;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import androidx.fragment.app.Fragment;

import com.ellavio.elytiz.dao.InputPicture;

import java.io.IOException;
import java.io.InputStream;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import timber.log.Timber;

/**
 * Fragment base that lets the user pick an image from the device. The callback gets the picture
 * with its real width and height and the extension of its MIME type.
 */
public abstract class ImagePicker extends Fragment {

    /**
     * Checked in onActivityResult; PlaceFragment uses 26 for its own result.
     */
    public static final int PICK_PICTURE_REQUEST = 25;

    /**
     * Kept from the last pickPicture until its result arrives.
     */
    public Function1<? super InputPicture, Unit> pictureCallback;

    public abstract void clearViews();

    public final void pickPicture(Function1<? super InputPicture, Unit> callback) {
        pickPicture(false, callback);
    }

    /**
     * allowMultiple false picks a single image, which is what every caller asks for.
     */
    public final void pickPicture(boolean allowMultiple, Function1<? super InputPicture, Unit> callback) {
        // Stored before launching; a second pick replaces the earlier callback.
        this.pictureCallback = callback;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        // Only data.getData() is read below, so one image is all that is handled.
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, allowMultiple);
        startActivityForResult(intent, PICK_PICTURE_REQUEST);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any of these ends silently; a cancelled pick calls nothing and the callback stays
        // stored.
        if (requestCode != PICK_PICTURE_REQUEST || resultCode != Activity.RESULT_OK || data == null || data.getData() == null || pictureCallback == null) {
            return;
        }
        Uri uri = data.getData();
        ContentResolver resolver = requireContext().getContentResolver();
        // Reads only the image's bounds, not its pixels.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream stream = resolver.openInputStream(uri)) {
            // With inJustDecodeBounds no bitmap is returned; outWidth and outHeight are filled, or
            // -1 when the stream can't be decoded.
            BitmapFactory.decodeStream(stream, null, options);
        } catch (IOException e) {
            Timber.e(e);
            return;
        }
        // For example "image/png" gives "png"; an unknown or missing type falls back to "jpg".
        String mimeType = resolver.getType(uri);
        String extension = mimeType != null ? MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType) : null;
        pictureCallback.invoke(new InputPicture(options.outWidth, options.outHeight, uri, extension != null ? extension : "jpg"));
    }
}
