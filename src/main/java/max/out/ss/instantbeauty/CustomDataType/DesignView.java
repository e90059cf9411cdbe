package max.out.ss.instantbeauty.CustomDataType;

public class DesignView {

    public static int selected_image_index_for_effect;
}
