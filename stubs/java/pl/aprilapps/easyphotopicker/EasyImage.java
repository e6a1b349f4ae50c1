// Stand-in for EasyImage 1.3 (pl.aprilapps.easyphotopicker, not served here): a small working gallery picker.
package pl.aprilapps.easyphotopicker;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Picks one image from the gallery and hands it to the caller as a file in the app's cache.
 */
public class EasyImage {

    /** Request code of the gallery pick; results with other codes are not EasyImage's. */
    public static final int REQ_PICK_PICTURE_FROM_GALLERY = 7458;

    private static final String PREFS = "easyimage";
    private static final String KEY_TYPE = "type";

    /**
     * Where a picked image came from.
     */
    public enum ImageSource {
        GALLERY, DOCUMENTS, CAMERA
    }

    /**
     * Hears the outcome of a pick. {@code type} is the value the pick was opened with.
     */
    public interface Callbacks {
        void onImagePickerError(Exception e, ImageSource source, int type);

        void onImagePicked(File imageFile, ImageSource source, int type);

        void onCanceled(ImageSource source, int type);
    }

    /**
     * Opens a chooser with the given title over the apps that pick an image from the gallery.
     * The result arrives in the activity's onActivityResult; pass it to
     * {@link #handleActivityResult}.
     */
    public static void openChooserWithGallery(Activity activity, String chooserTitle, int type) {
        storeType(activity, type);
        Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        activity.startActivityForResult(Intent.createChooser(pick, chooserTitle), REQ_PICK_PICTURE_FROM_GALLERY);
    }

    /**
     * Handles the result of a pick opened by this class: copies the picked image into the cache
     * and reports it, or reports the error or the cancel. Other results are ignored.
     */
    public static void handleActivityResult(int requestCode, int resultCode, Intent data, Activity activity,
                                            Callbacks callbacks) {
        if (requestCode != REQ_PICK_PICTURE_FROM_GALLERY) {
            return;
        }
        int type = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt(KEY_TYPE, 0);
        if (resultCode != Activity.RESULT_OK) {
            callbacks.onCanceled(ImageSource.GALLERY, type);
            return;
        }
        if (data == null || data.getData() == null) {
            callbacks.onImagePickerError(new IOException("No image was picked"), ImageSource.GALLERY, type);
            return;
        }
        try {
            File imageFile = copyToCache(activity, data.getData());
            callbacks.onImagePicked(imageFile, ImageSource.GALLERY, type);
        } catch (IOException e) {
            callbacks.onImagePickerError(e, ImageSource.GALLERY, type);
        }
    }

    private static void storeType(Context context, int type) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putInt(KEY_TYPE, type).apply();
    }

    /**
     * Copies the content behind the Uri into a new file under cache/EasyImage.
     */
    private static File copyToCache(Context context, Uri uri) throws IOException {
        ContentResolver resolver = context.getContentResolver();
        String mimeType = resolver.getType(uri);
        String extension = mimeType == null ? null : MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
        File dir = new File(context.getCacheDir(), "EasyImage");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("Cannot create " + dir);
        }
        File file = new File(dir, "picked_" + System.currentTimeMillis() + "." + (extension != null ? extension : "jpg"));
        InputStream in = resolver.openInputStream(uri);
        if (in == null) {
            throw new IOException("Cannot open " + uri);
        }
        try {
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
        return file;
    }
}
