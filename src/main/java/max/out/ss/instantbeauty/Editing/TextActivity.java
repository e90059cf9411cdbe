/*
 * Lets the user type a text, pick a font from the assets fonts folder and a colour from a fixed
 * 21-entry palette, then turns it into a StickerTextView placed on another screen. Two bottom
 * panels, one for fonts and one for colours, slide in and out through the static open and close
 * methods. The is_font_open, is_color_open and isKbOpened flags keep the panels and the soft
 * keyboard from showing together. Much of the state is static, so it outlives each instance and
 * other classes can reach it: from_random_or_pip picks the screen that receives the sticker, and
 * position_font_index and position_color_index pick its font and colour.
 */
package max.out.ss.instantbeauty.Editing;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import max.out.ss.instantbeauty.CollageActivity;
import max.out.ss.instantbeauty.EditImagePackage.EditImage.ImageEditing;
import max.out.ss.instantbeauty.EditImagePackage.EditImage.ItemOffsetDecoration;
import max.out.ss.instantbeauty.PosterDesignPackage.SelectivePoster;
import max.out.ss.instantbeauty.R;
import max.out.ss.instantbeauty.RandomDesignPackage.RandomDesign;
import max.out.ss.instantbeauty.ShapeCollagePackage.Shape_Collage;
import max.out.ss.instantbeauty.Stickers.StickerTextView;

public class TextActivity extends Activity {

    /**
     * These static view references are assigned in onCreate, and the static panel methods below
     * dereference them, so those methods may only run after onCreate has set them.
     */
    public static EditText txt;
    public static LinearLayout select_font_text, select_font_color;
    /**
     * Panel flags hold 1 for open and 0 for closed. position_color_index starts at 20, the last
     * palette entry, White, and position_font_index at 0, the first asset font. from_random_or_pip
     * values 0 to 4 pick the destination in the next handler.
     */
    public static int is_font_open, is_color_open, position_font_index, position_color_index = 20, from_random_or_pip;
    int height, width;
    RecyclerView font_list, font_color_list;
    /**
     * Tracks whether the soft keyboard is taken to be shown; the constructor sets it true, and the
     * toolbar handlers update it alongside their show and hide calls rather than asking the
     * system.
     */
    boolean isKbOpened;
    private InputMethodManager imm;

    /**
     * Fully opaque ARGB colour values, alpha byte ff, assigned in the constructor and gathered
     * into color_list.
     */
    public final int red;
    public final int pink;
    public final int Purple;
    public final int DeepPurple;
    public final int Indigo;
    public final int Blue;
    public final int LightBlue;
    public final int Cyan;
    public final int Teal;
    public final int Green;
    public final int LightGreen;
    public final int Lime;
    public final int Yellow;
    public final int Amber;
    public final int Orange;
    public final int DeepOrange;
    public final int Brown;
    public final int Grey;
    public final int BlueGray;
    public final int Black;
    public final int White;

    public TextActivity() {

        red = 0xfff44336;
        pink = 0xffe91e63;

        Purple = 0xff9c27b0;
        DeepPurple = 0xff673ab7;
        Indigo = 0xff3f51b5;
        Blue = 0xff2196f3;
        LightBlue = 0xff03a9f4;
        Cyan = 0xff00bcd4;
        Teal = 0xff009688;
        Green = 0xff4caf50;
        LightGreen = 0xff8bc34a;
        Lime = 0xffcddc39;
        Yellow = 0xffffeb3b;
        Amber = 0xffffc107;
        Orange = 0xffff9800;
        DeepOrange = 0xffff5722;
        Brown = 0xff795548;
        Grey = 0xff9e9e9e;
        BlueGray = 0xff607d8b;

        Black = 0xff000000;
        White = 0xffffffff;

        // Palette order fixes the meaning of position_color_index: 0 is red, 19 Black and 20
        // White, and an index of 21 or more would throw ArrayIndexOutOfBoundsException in the next
        // handler.
        color_list = new Integer[]{red, pink, Purple, DeepPurple, Indigo, Blue, LightBlue, Cyan, Teal, Green, LightGreen, Lime, Yellow, Amber, Orange, DeepOrange, Brown, Grey, BlueGray, Black, White};

        isKbOpened = true;
    }

    Integer[] color_list;

    /**
     * Slides the font panel from one panel height below its place up to offset 0 over 400 ms,
     * making it visible as the animation starts; the flag is set first, so it already reads open
     * while the panel is still sliding.
     */
    public static void open_text_font() {
        is_font_open = 1;
        ObjectAnimator anim = ObjectAnimator.ofFloat(select_font_text, "translationY", select_font_text.getHeight(), 0);
        anim.setDuration(400);

        anim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator arg0) {
                select_font_text.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animator arg0) {

            }

            @Override
            public void onAnimationEnd(Animator arg0) {

            }

            @Override
            public void onAnimationCancel(Animator arg0) {
            }
        });
        anim.start();
    }


    public static void close_text_font() {
        is_font_open = 0;
        // Reverse slide over 200 ms; the panel is hidden when the slide ends or is cancelled, so
        // an interrupted close still leaves it invisible.
        ObjectAnimator anim = ObjectAnimator.ofFloat(select_font_text, "translationY", 0, select_font_text.getHeight());
        anim.setDuration(200);

        anim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator arg0) {
            }

            @Override
            public void onAnimationRepeat(Animator arg0) {
            }

            @Override
            public void onAnimationEnd(Animator arg0) {
                select_font_text.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator arg0) {
                select_font_text.setVisibility(View.INVISIBLE);
            }
        });
        anim.start();
    }

    /**
     * Same slide-in as open_text_font, but for the colour panel and over 200 ms.
     */
    public static void open_text_color() {
        is_color_open = 1;
        ObjectAnimator anim = ObjectAnimator.ofFloat(select_font_color, "translationY", select_font_color.getHeight(), 0);
        anim.setDuration(200);

        anim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator arg0) {
                select_font_color.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animator arg0) {
            }

            @Override
            public void onAnimationEnd(Animator arg0) {
            }

            @Override
            public void onAnimationCancel(Animator arg0) {
            }
        });
        anim.start();
    }

    public static void close_text_color() {
        is_color_open = 0;
        ObjectAnimator anim = ObjectAnimator.ofFloat(select_font_color, "translationY", 0, select_font_color.getHeight());
        anim.setDuration(200);

        anim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator arg0) {
            }

            @Override
            public void onAnimationRepeat(Animator arg0) {

            }

            @Override
            public void onAnimationEnd(Animator arg0) {
                select_font_color.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator arg0) {
                select_font_color.setVisibility(View.INVISIBLE);
            }
        });
        anim.start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

        // Screen width and height in pixels; every size set below is a fraction of them.
        width = displaymetrics.widthPixels;
        height = displaymetrics.heightPixels;

        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);


        LinearLayout l0, l1, l2;
        RelativeLayout l3;
        l0 = (LinearLayout) findViewById(R.id.l_0);
        l1 = (LinearLayout) findViewById(R.id.l_1);
        l2 = (LinearLayout) findViewById(R.id.l_2);
        l3 = (RelativeLayout) findViewById(R.id.l_3);

        // The four rows take 10%, 36%, 10% and 44% of the height, and integer division can drop a
        // pixel, e.g. height 1920 gives 192, 691, 192 and 844, summing to 1919.
        LinearLayout.LayoutParams p0 = new LinearLayout.LayoutParams(width, (10 * height) / 100);
        LinearLayout.LayoutParams p1 = new LinearLayout.LayoutParams(width, (36 * height) / 100);
        LinearLayout.LayoutParams p2 = new LinearLayout.LayoutParams(width, (10 * height) / 100);
        LinearLayout.LayoutParams p3 = new LinearLayout.LayoutParams(width, (44 * height) / 100);
        l0.setLayoutParams(p0);
        l1.setLayoutParams(p1);
        l2.setLayoutParams(p2);
        l3.setLayoutParams(p3);


        txt = (EditText) findViewById(R.id.txt);
        select_font_text = (LinearLayout) findViewById(R.id.select_font_text);
        select_font_color = (LinearLayout) findViewById(R.id.select_font_color);

        // Asset file names under fonts; the next handler builds the typeface path as fonts/ plus
        // the name at position_font_index, and the array is null if listing throws.
        final String[] fonts = listAssetFiles("fonts");

        Font_Adapter obj_Adapters = new Font_Adapter(TextActivity.this, fonts);
        font_list = (RecyclerView) findViewById(R.id.font_list);
        font_list.addItemDecoration(new ItemOffsetDecoration(TextActivity.this, R.dimen.item_offset));
        font_list.setLayoutManager(new LinearLayoutManager(TextActivity.this, LinearLayoutManager.VERTICAL, false));
        font_list.setAdapter(obj_Adapters);


        Font_Color_Adapter obj_Adapters2 = new Font_Color_Adapter(TextActivity.this, color_list);
        font_color_list = (RecyclerView) findViewById(R.id.font_color_list);
        font_color_list.addItemDecoration(new ItemOffsetDecoration(TextActivity.this, R.dimen.item_offset));
        // Colours are shown four per row, so the 21 entries fill five rows plus one.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(TextActivity.this, 4);
        font_color_list.setLayoutManager(gridLayoutManager);
        font_color_list.setAdapter(obj_Adapters2);


        final ImageView back, font, keyboard, color, next;
        back = (ImageView) findViewById(R.id.back);
        font = (ImageView) findViewById(R.id.font);
        keyboard = (ImageView) findViewById(R.id.keyboard);
        color = (ImageView) findViewById(R.id.color);
        next = (ImageView) findViewById(R.id.next);

        // The font panel starts open and the color panel closed, whatever a last visit left in the
        // static flags. Before the first layout pass getHeight() is 0, so this first open has no
        // slide distance.
        is_color_open = 0;
        open_text_font();

        // All five toolbar icons share one square params object, 5% of the height, e.g. 96 pixels
        // for height 1920.
        LinearLayout.LayoutParams p00 = new LinearLayout.LayoutParams((5 * height) / 100, (5 * height) / 100);
        back.setLayoutParams(p00);
        font.setLayoutParams(p00);
        keyboard.setLayoutParams(p00);
        color.setLayoutParams(p00);
        next.setLayoutParams(p00);

        txt.setGravity(Gravity.CENTER);
        // p1 is the same object already set on l1, so txt gets that row's 36% height, and the
        // centre gravity also lands on l1's params.
        p1.gravity = Gravity.CENTER;
        txt.setLayoutParams(p1);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Font button: hide the keyboard, close the colour panel if open, then open the font panel
        // unless it is already open, so only one of the three shows.
        font.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isKbOpened) {
                    isKbOpened = false;
                    imm.hideSoftInputFromWindow(txt.getApplicationWindowToken(), 0);
                }
                if (is_color_open == 1) {
                    close_text_color();
                }
                if (is_font_open != 1) {
                    open_text_font();
                }
            }
        });

        // Keyboard button closes whichever panel is open before showing the keyboard for txt.
        keyboard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (is_font_open == 1) {
                        close_text_font();
                    }
                    if (is_color_open == 1) {
                        close_text_color();
                    }
                    if (!isKbOpened) {
                        isKbOpened = true;
                        imm.showSoftInput(txt, 0);
                    }
                } catch (Exception e) {
                }
            }
        });

        // Colour button mirrors the font button with the two panels swapped.
        color.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isKbOpened) {
                    isKbOpened = false;
                    imm.hideSoftInputFromWindow(txt.getApplicationWindowToken(), 0);
                }
                if (is_font_open == 1) {
                    close_text_font();
                }

                if (is_color_open != 1) {
                    open_text_color();
                }
            }
        });


        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty text only shows a toast and keeps the screen open.
                if (txt.getText().toString().equals("")) {
                    Toast.makeText(TextActivity.this, " write something...", Toast.LENGTH_SHORT).show();
                } else {
                    StickerTextView stickerView = new StickerTextView(TextActivity.this);
                    // The typeface is built once before branching, from
                    // fonts[position_font_index].
                    Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/" + fonts[position_font_index]);

                    stickerView.setText(txt.getText().toString());
                    // For destinations 0 to 3 the same view goes into the target screen's static
                    // list and then into its static container, with typeface and colour set in
                    // between. Those static members must already be assigned by that screen.
                    if (from_random_or_pip == 0) {
                        RandomDesign.sticker_text_view.add(stickerView);
                        stickerView.setTypeface(tf);
                        stickerView.setColor(color_list[position_color_index]);
                        RandomDesign.apply_sticker.addView(stickerView);
                    }

                    if (from_random_or_pip == 1) {
                        SelectivePoster.sticker_text_view.add(stickerView);
                        stickerView.setTypeface(tf);
                        stickerView.setColor(color_list[position_color_index]);
                        SelectivePoster.apply_sticker.addView(stickerView);
                    }
                    if (from_random_or_pip==2){
                        Shape_Collage.sticker_text_view.add(stickerView);
                        stickerView.setTypeface(tf);
                        stickerView.setColor(color_list[position_color_index]);
                        Shape_Collage.apply_sticker.addView(stickerView);
                    }

                    if (from_random_or_pip==3){
                        ImageEditing.Text_view.add(stickerView);
                        stickerView.setTypeface(tf);
                        stickerView.setColor(color_list[position_color_index]);
                        ImageEditing.edit_sticker_layout.addView(stickerView);
                    }
                    if (from_random_or_pip==4){
                        // Destination 4 builds a separate StickerTextView with its own typeface,
                        // and it is this view that CollageActivity receives.
                        StickerTextView stickerView_collage = new StickerTextView(TextActivity.this);
                        Typeface tf_collage = Typeface.createFromAsset(getAssets(), "fonts/" + fonts[position_font_index]);
                        stickerView_collage.setText(txt.getText().toString());
                        CollageActivity.sticker_text_view.add(stickerView_collage);
                        stickerView_collage.setTypeface(tf_collage);
                        stickerView_collage.setColor(color_list[position_color_index]);
                        CollageActivity.apply_sticker.addView(stickerView_collage);
                        finish();
                    }
                    // The activity closes after any non-empty text, even when from_random_or_pip
                    // matched none of 0 to 4 and no sticker was placed.
                    finish();
                }
            }
        });

    }
    /**
     * Lists the asset entry names under path through AssetManager.list; any exception yields null
     * rather than an empty array.
     */
    private String[] listAssetFiles(String path) {

        String[] list;
        try {
            list = getAssets().list(path);
            return list;
        } catch (Exception e) {
            return null;
        }
    }
}
