package max.out.ss.instantbeauty.ShapeCollagePackage;

/**
 * The element type of LayoutGalleryActivity.complete_path; nothing reads or fills that list.
 */
public class ImageDataCustom {
}
