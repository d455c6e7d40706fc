/*
 * A compound view that shows whether the IP is hidden or exposed, and which IP is in use.
 * setConnectionStatus switches the icon, the message line and the IP row for the given status. It
 * then fetches an IP on a background thread through UiProcessApi and posts the view update back to
 * the main thread. Each background task checks UiInterfaceAndroid.GetCurrentStatus again after its
 * lookup and drops its result if the status no longer matches the branch that started it.
 */
package com.talleren.fastlemon.android_free.View;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kmgAndroid.kmgString;
import com.kmgAndroid.kmgThread;
import com.m59wd8m4dzzn.dpn.R;

import weldaNor.IosUiProcessFrameworkEntryPoint.UiProcessApi;

import github.com.bronze1man.kmg.kmgVpnV2.UiInterfaceAndroid;

public class XLocationView extends RelativeLayout {

    /**
     * Last client IP from the exposed-status lookup; written on the background thread and read by
     * the main-thread task posted after it.
     */
    private String clientIp;

    private TextView ipText;
    private LinearLayout ipLayout;

    private TextView line1Text;
    private TextView line1Status;

    private ImageView locationImage;

    private View rootView;


    public XLocationView(Context context){
        super(context);
        initViews(context);
    }

    public XLocationView(Context context, AttributeSet attrs){
        super(context, attrs);
        initViews(context);
    }

    public XLocationView(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        initViews(context);
    }


    private void initViews(Context context){
        // inflate with this as root attaches the layout's views to this layout and returns it, so
        // rootView is this view.
        rootView = LayoutInflater.from(context).inflate(R.layout.view_location,this);
        ipLayout = rootView.findViewById(R.id.ll_current_ip);
        ipText = rootView.findViewById(R.id.tv_ip_text);
        line1Text = rootView.findViewById(R.id.tv_line1_text);
        line1Status = rootView.findViewById(R.id.tv_line1_status);
        locationImage = rootView.findViewById((R.id.iv_location_img));
    }

    /**
     * Only a status equal to Connected, as judged by kmgString.IsEqual, takes the connected
     * branch; every other value shows the exposed state.
     */
    public void setConnectionStatus(String status){
        if(kmgString.IsEqual(status, "Connected")){
            // Switches the icon and message and hides the IP row until the lookup below fills it
            // in.
            kmgThread.RunOnMainThread(new Runnable() {
                @Override
                public void run() {
                    locationImage.setBackgroundResource(R.drawable.icon_top_location_green);
                    line1Text.setText(Html.fromHtml(HtmlUtils.applyColor("Your personal IP has been Hidden","#39CEC5")), TextView.BufferType.SPANNABLE);
                    ipLayout.setVisibility(GONE);
                }
            });


            // 如果是连接上vpn, 则显示 vpn流量出口ip
            kmgThread.RunOnAsyncThread(new Runnable() {
                @Override
                public void run() {
                    final String connectedIp = UiProcessApi.GetConnectedIpString();

                    // As below: a status that changed during the lookup keeps its own IP row.
                    if(!kmgString.IsEqual(UiInterfaceAndroid.GetCurrentStatus(), "Connected")) {
                        return ;
                    }

                    // An empty result hides the row and clears the old IP instead of showing an
                    // empty value.
                    if(!kmgString.IsEmpty(connectedIp)){
                        kmgThread.RunOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                ipLayout.setVisibility(VISIBLE);
                                ipText.setText(UiProcessApi.KmgTranslate("Public IP") + ": " + connectedIp);
                            }
                        });
                    } else{
                        kmgThread.RunOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                ipLayout.setVisibility(GONE);
                                ipText.setText("");
                            }
                        });
                    }
                }
            });
        } else {
            // Unlike the branch above, these view calls run directly on the calling thread, so
            // this branch has to be called on the main thread.
            line1Text.setText(Html.fromHtml(HtmlUtils.applyColor("Your IP and Location are Exposed","#E56A6B")), TextView.BufferType.SPANNABLE);
            locationImage.setBackgroundResource(R.drawable.icon_top_location);
            ipLayout.setVisibility(VISIBLE);
            // Clears any earlier IP while the lookup below runs.
            ipText.setText("");

            // 显示客户端ip
            kmgThread.RunOnAsyncThread(new Runnable() {
                @Override
                public void run() {
                    // GetClientIp__NotAllowedInMainThread is called only inside this background
                    // task.
                    clientIp = UiProcessApi.GetClientIp__NotAllowedInMainThread();

                    if(kmgString.IsEqual(UiInterfaceAndroid.GetCurrentStatus(), "Connected")) {
                        return ;
                    }

                    // An empty address, or one containing unknown, leaves the row blank.
                    if(kmgString.isNullOrEmpty(clientIp) || UiProcessApi.NameContain(clientIp, "unknown")) {
                        return ;
                    }
                    kmgThread.RunOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            // Reads the clientIp field when it runs, so it shows whatever value
                            // the field holds at that moment.
                            ipText.setText(clientIp);
                        }
                    });

                }
            });
        }
    }

}
