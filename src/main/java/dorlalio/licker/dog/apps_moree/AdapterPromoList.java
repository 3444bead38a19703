/*
 * ArrayAdapter that shows a list of promoted apps from the ItemPromo list kept in dat. getView
 * inflates or reuses a row, loads the item's image with Glide, fills in the name and description,
 * and opens the item's play value through Uti.marketShow when the row is clicked. Each successful
 * image load calls the MyListener given to the constructor. getCount and getItem read dat rather
 * than the superclass's list, so a list passed to setDat decides which rows appear.
 */
package dorlalio.licker.dog.apps_moree;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import dorlalio.licker.dog.Listt.MyListener;
import dorlalio.licker.dog.R;

import java.util.ArrayList;

public class AdapterPromoList extends ArrayAdapter<ItemPromo> {
	
	private static final String  TAG =  AdapterPromoList.class.getSimpleName();

	private ArrayList<ItemPromo> dat;

	private  Context cont;
	
	private  MyListener listenerMy;





	public ArrayList<ItemPromo> getDat() {
		return dat;
	}




	public void setDat(ArrayList<ItemPromo> dat) {
		this.dat = dat;
	}






	public AdapterPromoList(Context cont, int textViewResourceId,
			ArrayList<ItemPromo> objects , MyListener listenerMya) {
		super(cont, textViewResourceId, objects);

		dat = objects;
		this.cont = cont;
		
		listenerMy = listenerMya;
		
		
	}



	@SuppressLint("ViewHolder") @Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View viewa = convertView;

		// A recycled convertView keeps the text and image of its earlier row, so every value below
		// is set again on each call.
		if (viewa == null) {

			LayoutInflater vi = LayoutInflater.from(getContext());
			viewa = vi.inflate(R.layout.app_item, null);
		}
		// The position must be below dat.size(), which getCount reports.
		final ItemPromo po = dat.get(position);
		
		ImageView img = viewa
				.findViewById(R.id.ivProgramImgMAHAds);
		
		// thumbnail(0.5f) shows a half-resolution image first, and DiskCacheStrategy.RESULT caches
		// the center-cropped result rather than the source. Returning false from onException
		// leaves the failure to Glide's own handling.
		Glide
		.with(cont)
		.load(po.getImage())
		.listener(new RequestListener<String, GlideDrawable>() {
			@Override
			public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
				return false;
			}

			@Override
			public boolean onResourceReady(GlideDrawable resource, String model,
					Target<GlideDrawable> target, boolean isFromMemoryCache,
					boolean isFirstResource) {
				
					// This fires on every successful load, including memory-cache hits and each
					// time a recycled row is bound again, so the listener may run many times for
					// the same item.
					listenerMy.onImageLoaded();
				
				
				return false; // return false if you want Glide to handle everything else.
			}
		})
		.thumbnail(0.5f)
		.centerCrop()
		.diskCacheStrategy(DiskCacheStrategy.RESULT )
		.into(img);

		
		TextView nameView = viewa
				.findViewById(R.id.tvProgramNameMAHAds);
		TextView descView = viewa
				.findViewById(R.id.tvProgramDescMAHAds);
		

		nameView.setText(po.getName());
		descView.setText(po.getDescription());
	

		
		// The click handler reads the position from the tag at click time, so a row first bound at
		// position 3 and later reused for position 7 opens item 7.
		viewa.setTag(position);
		viewa.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				Uti.marketShow(getContext(), dat.get((Integer) v.getTag()).getPlay());
															 
			} 
		});





		return viewa;
	}

	@Override
	public int getCount() {
		return dat.size();
	}

	@Override
	public ItemPromo getItem(int p) {
		return dat.get(p);
	}

	@Override
	public long getItemId(int arg0) {
		// The id is just the position, so it changes if dat is reordered.
		return arg0;
	}

}
