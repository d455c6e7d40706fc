/*
 * Base for this package's dialogs: it inflates the given layout once in the constructor, sizes the
 * window to the display, installs that view in onCreate with a transparent decor, and routes
 * findViewById to the inflated view so subclasses can look up and fill views before the dialog is
 * first shown.
 */
package com.talleren.fastlemon.android_free.View;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.app.dpn.R;

public class BaseDialog extends Dialog {

	private View contentView;
	private View parentView;
	private Context ownerContext;
	private int layoutResId;
	
	private boolean dismissible = true;
	private int sdkVersion = Build.VERSION.SDK_INT;
	
    public BaseDialog(Activity activity,View parentView,int layoutResId) {
        super( activity, R.style.dialog_base );
        this.ownerContext = activity;
        this.parentView = parentView;
        this.layoutResId = layoutResId;
        setOwnerActivity(activity);
        setCanceledOnTouchOutside( true );
        setCancelable( true );
        // Inflated with no parent so onCreate can install it later; getContentView and
        // findViewById both use this same instance.
        contentView = this.getLayoutInflater().inflate(layoutResId, null);
        WindowManager.LayoutParams wmp = getWindow().getAttributes();
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        getWindow().findViewById(android.R.id.content).getTop();
        Rect visibleFrame= new Rect();
		activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(visibleFrame);
        // Height is the display height less the top of the activity's visible frame, e.g. 1920 px
        // with a frame top of 72 gives 1848; width is the full display width.
        wmp.height=dm.heightPixels-visibleFrame.top;
        wmp.width=dm.widthPixels;
    }
    
    public BaseDialog(Activity activity,int layoutResId){
    	this(activity,activity.getWindow().getDecorView(),layoutResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);

        setContentView( contentView);              //此处可以设置dialog显示的view,也可以用setContentView(int layoutResID)

    	// setBackground needs API level 16 (JELLY_BEAN); older levels use setBackgroundDrawable,
    	// and both clear the decor background.
    	if(sdkVersion >= Build.VERSION_CODES.JELLY_BEAN)
    		this.getWindow().getDecorView().setBackground(null);
    	else
    		this.getWindow().getDecorView().setBackgroundDrawable(null);
    }
    
    @Override
    public void dismiss() {
    	super.dismiss();
    }
    
    @Override
    protected void onStart() {
    	super.onStart();
    }
    
    protected View getContentView(){
    	return contentView;
    }
    
	@Override
	public View findViewById(int id) {
		return contentView.findViewById(id);
	}

}
