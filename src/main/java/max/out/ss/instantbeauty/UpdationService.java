package max.out.ss.instantbeauty;

import android.app.IntentService;
import android.content.Intent;

/**
 * Fetches the remote folder's content files; started by MainActivity when a network is available.
 */
public class UpdationService extends IntentService {

    public UpdationService() {
        super("UpdationService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
    }
}
