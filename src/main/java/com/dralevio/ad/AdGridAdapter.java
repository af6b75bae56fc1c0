/*
 * Feeds a list of AdInfo ads into an Android list or grid, drawing each cell in one of four styles
 * picked by a layout mode. The constructor initializes the download SDK, starts a background
 * AdLoaderThread, posts a RefreshRunnable to the main handler and registers with MainReceiver, so
 * later changes reach onAdUpdated, which reposts them to that same handler. loadIcon saves each
 * ad's icon through ImageLoader, and getView reads it back from download/ads/<id>/icon.png on
 * external storage when that file exists. markInstalled flags ads whose package is already on the
 * device.
 */
package com.dralevio.ad;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dralevio.download.DownloadTask;
import com.dralevio.download.SdkInitializer;
import com.dralevio.util.BitmapUtil;
import com.dralevio.util.Logger;

import java.io.File;
import java.util.List;

public class AdGridAdapter extends BaseAdapter implements AdUpdateListener {
	
	/**
	 * Mode 1 gives full-width AppItemView rows, 2 gives AdGridItemView cells with striped
	 * backgrounds, 3 gives AdBannerView cells plus a possible spacer, and any other value gives
	 * wrap-content AppItemView cells.
	 */
	private int layoutMode;
	private boolean paddedOdd = false;
	/**
	 * In mode 3 this can be one more than items.size(), which is why getItem and getItemId
	 * bound-check the position.
	 */
	private int itemCount;
	/**
	 * The default of 80 is a raw pixel height and is only replaced, by 60 dip in pixels, when
	 * padding is added.
	 */
	private int spacerHeight = 80;
	/**
	 * A no-argument Handler binds to the constructing thread's Looper, so every posted runnable
	 * runs on that thread.
	 */
	private Handler handler = new Handler();
	Context context;
	List items;
	
    
    @SuppressWarnings("unchecked")
	public AdGridAdapter(Context context, List items, int layout) {
    	this.context = context;
    	this.items = items;
    	this.layoutMode = layout;
    	itemCount = items.size();
    	// Example: five ads in mode 3 give itemCount 6 and paddedOdd true, so position 5 becomes a
    	// blank spacer and the count is even.
    	if (layout == 3) {
    		if (itemCount % 2 != 0) {
    			spacerHeight = AdManager.dipToPx(context, 60);
    			itemCount += 1;
    			paddedOdd = true;
    		}		
    	}
    	// The SDK is initialized before loading starts, and the adapter registers with
    	// MainReceiver last, so updates arrive only after setup is done.
    	SdkInitializer.init(context);
    	startLoading();
    	scheduleRefresh();
    	MainReceiver.register(this);
    }
    
	/**
	 * Passed to each IconLoadCallback so that icon results are delivered back through this
	 * adapter's handler.
	 */
	Handler updateHandler = new UpdateHandler(this);
    /**
     * Replaced on every loadIcon call, so only the most recent callback is kept in this field.
     */
    private IconLoadCallback loadListener;
    
    private void scheduleRefresh() {
		handler.post(new RefreshRunnable(this));
	}

	/**
	 * Does nothing when external storage is not mounted; the task is tagged with the ad id so the
	 * result can be matched to its ad.
	 */
	final void loadIcon(AdInfo ad) {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
        	Logger.log("kuzai__log", "icon url is --- "+ ad.iconUrl);
        	DownloadTask t = new DownloadTask(ad.iconUrl, AdManager.getAdFilePath(context, "icon.png", ad.id), 0);
        	t.setTag(ad.id);
        	
            loadListener = new IconLoadCallback(context, ad, updateHandler);
            ImageLoader.load(context, t, loadListener);
        }
	}
	
	public void startLoading() {
		AdLoaderThread adLoaderThread = new AdLoaderThread(this);
		adLoaderThread.start();
	}
    
    /**
     * List<AdInfo>
     */
    @SuppressWarnings("unchecked")
	void markInstalled(List list) {
    	// Compares every installed package with every ad, so the cost grows with both counts; it
    	// only sets installed to true and never clears it.
    	PackageManager packageManager = context.getPackageManager();
        List names = packageManager.getInstalledPackages(0);
        for (int i = 0; i < names.size(); i++) {
        	PackageInfo info = (PackageInfo)names.get(i);
            for (int j = 0; j < list.size(); j++) {
            	AdInfo ad = (AdInfo) list.get(j);
                if (ad.packageName.equals(info.packageName)) ad.installed = true;
            }
        }
    }
    
	@Override
	public void onAdUpdated(AdInfo ad) {
		// May be called off the UI thread, so the update is handed to the handler instead of
		// touching views here.
		handler.post(new UpdateAdRunnable(this, ad));
	}
	
    @Override
    public int getCount() {
        return itemCount;
    }

    @Override
    public Object getItem(int position) {
    	if (position < items.size()) {
    		return items.get(position);
    	}
        return null;
    }

    @Override
    public long getItemId(int position) {
    	if (position < items.size()) {
    		return ((AdInfo) items.get(position)).id;
    	}
    	return 0;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
		AppItemView item;
		View itemView;
    	if (layoutMode == 1) {
    		// A recycled row may still show the icon and installed state of the ad it held before,
    		// so both are reset before rebinding.
    		if (convertView instanceof AppItemView) {
    			item = (AppItemView) convertView;
    			item.resetIcon();
    			item.setInstalled(false);
    		} else {
    			item = new AppItemView(context);
    			item.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
    		}
    		
    		AdInfo ad = (AdInfo) items.get(position);
            String dir = "download/ads/" + ad.id;
            File curFile;
            Drawable d;
            curFile = new File(Environment.getExternalStorageDirectory(), dir + "/icon.png");
           	// When the icon has not been downloaded yet, the view keeps its reset or default icon,
           	// and a failed decode (null) is ignored the same way.
           	if(curFile.exists()) {
           		d = BitmapUtil.loadDrawable(context, curFile.getAbsolutePath());
           		if(d!=null)
           		item.setIcon(d);
           	}
      	  	if (ad.installed) {
        		item.setInstalled(true);
        	}
      	  	item.setTitle(ad.title);
      	  	itemView = item;
      }else if(layoutMode == 2){
    	  // This mode always builds a new view and ignores convertView.
    	  AdGridItemView item2 = new AdGridItemView(context);
    	  item2.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
    	  AdInfo ad = (AdInfo) items.get(position);
          String dir = "download/ads/" + ad.id;
          File curFile;
          Drawable d;
          curFile = new File(Environment.getExternalStorageDirectory(), dir + "/icon.png");
         	if(curFile.exists()) {
         		d = BitmapUtil.loadDrawable(context, curFile.getAbsolutePath());
         		if(d!=null)
         		item2.setIcon(d);
         	}
          
         	item2.setTitle(ad.title);
         	item2.setSummary(ad.summary);
        	item2.setPrice(ad.price);
        	item2.setRating(ad.rating);
        	
         	if (ad.installed) {
         		item2.setInstalled(true);
          	}
         	
         	StateListDrawable bg = new StateListDrawable();
         	// Even rows are white and odd rows light gray, while the pressed state uses the same
         	// green for both.
         	if (position %2 == 0) {
         		// xue
         		bg.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(0xFF92C63A));
         		bg.addState(new int[]{android.R.attr.state_enabled}, new ColorDrawable(Color.WHITE));
         	} else {
         		bg.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(0xFF92C63A));
         		bg.addState(new int[]{android.R.attr.state_enabled}, new ColorDrawable(0xFFEAEBEC));
         	}
         	
         	item2.setBackgroundDrawable(bg);
         	
         	itemView = item2;
      }else if(layoutMode == 3){
    	  // Spacer cell that pads an odd item count
    	  if ((position == itemCount - 1) && paddedOdd) {
    		  TextView spaceview = new TextView(context);
    		  spaceview.setBackgroundColor(Color.WHITE);
    		  spaceview.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, spacerHeight));
    		  itemView= spaceview;
    	  }else{
    		  AdBannerView item3 = new AdBannerView(context);
        	  item3.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        	  AdInfo ad = (AdInfo) items.get(position);
              String dir = "download/ads/" + ad.id;
              File curFile;
              Drawable d;
              curFile = new File(Environment.getExternalStorageDirectory(), dir + "/icon.png");
             	if(curFile.exists()) {
             		d = BitmapUtil.loadDrawable(context, curFile.getAbsolutePath());
             		if(d!=null)
             		item3.setIcon(d);
             	}
              
              item3.setTitle(ad.title);
              item3.setSubtitle(ad.subtitle);
              // The rating comes from the position, not from the ad: positions 0–9 get 5.0, 10–19
              // get 4.5 and later ones 4.0, so position 12 shows 4.5.
              if(position >= 0 && position < 10){
            	  item3.setRating(5.0F);
              }else if(position >= 10 && position < 20){
            	  item3.setRating(4.5F);
              }else item3.setRating(4.0F);
              
              if (ad.installed) {
            	  item3.setInstalled(true);
              }
             	
             	itemView = item3;
    	  }
      }else {
    	  // The fallback binds the same way as mode 1, except that the new view wraps its content
    	  // in width instead of filling the parent.
    	  if (convertView instanceof AppItemView) {
    			item = (AppItemView) convertView;
    			item.resetIcon();
    			item.setInstalled(false);
    		} else {
    			item = new AppItemView(context);
    			item.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.WRAP_CONTENT));
    		}
    		
    		AdInfo ad = (AdInfo) items.get(position);
            String dir = "download/ads/" + ad.id;
            File curFile;
            Drawable d;
            curFile = new File(Environment.getExternalStorageDirectory(), dir + "/icon.png");
           	if(curFile.exists()) {
           		d = BitmapUtil.loadDrawable(context, curFile.getAbsolutePath());
           		if(d!=null)
           		item.setIcon(d);
           	}

        	if (ad.installed) {
        		item.setInstalled(true);
        	}
        	
        	item.setTitle(ad.title);
      	  	itemView = item;
      }
      return itemView;
    }
    
}
