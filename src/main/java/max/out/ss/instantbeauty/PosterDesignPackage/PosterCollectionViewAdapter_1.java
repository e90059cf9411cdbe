/*
 * Binds poster categories to fixed-size cards in a horizontal list, loading each preview with
 * Glide and opening SelectivePoster when a card is tapped. Every card's size comes from the height
 * passed in, and the view holder lays out its nested views in proportion to it. A tap looks up
 * that category's layouts in the database and stores them in PosterCategory's static list before
 * the next activity starts.
 */
package max.out.ss.instantbeauty.PosterDesignPackage;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import max.out.ss.instantbeauty.CustomDataType.Poster_Collection_1_DataType;
import max.out.ss.instantbeauty.Databbase.DatabaseHandler;
import max.out.ss.instantbeauty.R;

public class PosterCollectionViewAdapter_1 extends RecyclerView.Adapter<PosterCollectionViewAdapter_1.MyViewHolder>
{
	private Activity activity;
	int width,height;
	ArrayList<Poster_Collection_1_DataType> poster_collection_1;
	DatabaseHandler databaseHandler;
	
	public PosterCollectionViewAdapter_1(Activity activity,ArrayList<Poster_Collection_1_DataType> poster_collection_1,DatabaseHandler databaseHandler,int width,int height)
	{
		this.activity = activity;
		this.poster_collection_1 = poster_collection_1;
		this.databaseHandler = databaseHandler;
		this.width = width;
		this.height = height;
	}
	
	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		View itemView = LayoutInflater.from(parent.getContext())
						.inflate(R.layout.poster_category_item, parent, false);
		return new MyViewHolder(itemView);
	}

	public class MyViewHolder extends RecyclerView.ViewHolder
	{
		LinearLayout action_base,text_parent,image_parent;
		ImageView action_image;
		TextView action_text;
		CardView base_card;
		
		/**
		 * Sizes are fractions of the height given to the adapter. With 1728 px (90% of a 1920 px
		 * screen), the card is 85% = 1468 px tall and 1468 / 1.556420233463035 = 943 px wide. The
		 * column is 963 px wide and 1728 px tall, with 10 px side margins.
		 */
		public MyViewHolder(View view)
		{
			super(view);
			int card_height = 85 * height  / 100;
			action_base = (LinearLayout) view.findViewById(R.id.action_base);
			text_parent = (LinearLayout) view.findViewById(R.id.text_parent);
			image_parent = (LinearLayout) view.findViewById(R.id.image_parent);
			
			int image_width = (int)(card_height / 1.556420233463035);
			int card_width = image_width + 20;
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(card_width,height);
			params.setMargins(10, 0, 10, 0);
			action_base.setLayoutParams(params);
			
			LinearLayout.LayoutParams params_text = new LinearLayout.LayoutParams(card_width, 10 * height / 100);
			text_parent.setLayoutParams(params_text);
			
			LinearLayout.LayoutParams params_image = new LinearLayout.LayoutParams(card_width, 90 * height /100);
			// Centers the card vertically in the image area. For a 1728 px height that gives (1555
			// - 1468) / 2 = 43 px above and below, after a 172 px text strip.
			int margin = (90 * height /100 - card_height) / 2;
			params_image.setMargins(10, margin, 10, margin);
			image_parent.setLayoutParams(params_image);
			
			action_image = (ImageView) view.findViewById(R.id.action_image);
			action_text=(TextView) view.findViewById(R.id.action_text);
			base_card = (CardView)view.findViewById(R.id.base_card);
			// Corner radius and elevation also scale with height, giving 34 px and 17 px in the
			// same example.
			base_card.setRadius(2 * height / 100);
			base_card.setElevation( 1 * height / 100);
			
			LinearLayout.LayoutParams cardParams = new LinearLayout.LayoutParams(image_width, card_height);
			FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams(image_width, card_height);
			base_card.setLayoutParams(cardParams);
			action_image.setLayoutParams(imageParams);
			
		}
	}
	
	private void setAnimation_push_down(View image) 
	{
		
		Animation animation = AnimationUtils.loadAnimation(activity, R.anim.push_down);
		animation.setInterpolator(new DecelerateInterpolator());
		image.startAnimation(animation);
	}
	@Override
	public void onBindViewHolder(final MyViewHolder myholder, final int position)
	{
		// The push-down animation replays on every bind, including when a recycled card scrolls
		// back in.
		setAnimation_push_down(myholder.action_base);

		// A preview saved on the SD card takes priority, and the URL is used only when that path
		// is null.
		if(poster_collection_1.get(position).getPreviewSdcardPath() == null)
		Glide.with(activity).load(poster_collection_1.get(position).getPreviewUrlPath()).into(myholder.action_image);
		else
			Glide.with(activity).load(poster_collection_1.get(position).getPreviewSdcardPath()).into(myholder.action_image);	
		myholder.action_text.setText(poster_collection_1.get(position).getCategoryName());
		
		myholder.action_base.setOnClickListener(new View.OnClickListener() 
		{
			
			@Override
			public void onClick(View v)
			{
				// Resets the shared poster index to 0 before the new category's layouts replace
				// the static list.
				SelectivePoster.selected_poster_index = 0;
				int layoutID = poster_collection_1.get(position).getCategoryID();
				PosterCategory.poster_collection_2_dataTypes = databaseHandler.getPoster_Collection_2_ByLayoutId(layoutID);
				Intent in = new Intent(activity, SelectivePoster.class);
				activity.startActivity(in);
			}
		});
	}

	@Override
	public int getItemCount() {
		return poster_collection_1.size();
	}

	/**
	 * Ids are just positions, so they stay tied to the slot rather than to the category shown in
	 * it.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

}
