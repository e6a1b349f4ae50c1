// Stand-in for EasyImage 1.3's DefaultCallback (pl.aprilapps.easyphotopicker, not served here).
package pl.aprilapps.easyphotopicker;

/**
 * Callbacks where only {@code onImagePicked} must be written; errors and cancels are ignored
 * unless overridden.
 */
public abstract class DefaultCallback implements EasyImage.Callbacks {

    @Override
    public void onImagePickerError(Exception e, EasyImage.ImageSource source, int type) {
    }

    @Override
    public void onCanceled(EasyImage.ImageSource source, int type) {
    }
}
