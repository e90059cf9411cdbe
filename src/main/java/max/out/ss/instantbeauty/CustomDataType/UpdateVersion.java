package max.out.ss.instantbeauty.CustomDataType;

/**
 * The current and the update index of one content type; they differ while an update is pending.
 */
public class UpdateVersion {

    private int current_version;
    private int update_version;

    public UpdateVersion(int current_version, int update_version) {
        this.current_version = current_version;
        this.update_version = update_version;
    }

    public int getCurrent_version() {
        return current_version;
    }

    public int getUpdate_version() {
        return update_version;
    }
}
