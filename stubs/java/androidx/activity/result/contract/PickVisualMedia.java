// Stand-in for androidx.activity's ActivityResultContracts.PickVisualMedia (activity 1.6+ needs core 1.7+, which aapt v1 cannot link): the photo picker contract.
package androidx.activity.result.contract;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import androidx.activity.result.PickVisualMediaRequest;

public class PickVisualMedia extends ActivityResultContract<PickVisualMediaRequest, Uri> {

    public interface VisualMediaType {
        String mimeType();
    }

    public static final class ImageOnly implements VisualMediaType {
        public static final ImageOnly INSTANCE = new ImageOnly();

        private ImageOnly() {
        }

        @Override
        public String mimeType() {
            return "image/*";
        }
    }

    /** The system photo picker where there is one (API 33+), else the document picker. */
    @Override
    public Intent createIntent(Context context, PickVisualMediaRequest input) {
        Intent intent = new Intent(Build.VERSION.SDK_INT >= 33 ? MediaStore.ACTION_PICK_IMAGES : Intent.ACTION_OPEN_DOCUMENT);
        return intent.setType(input.getMediaType().mimeType());
    }

    @Override
    public Uri parseResult(int resultCode, Intent intent) {
        return resultCode == Activity.RESULT_OK && intent != null ? intent.getData() : null;
    }
}
