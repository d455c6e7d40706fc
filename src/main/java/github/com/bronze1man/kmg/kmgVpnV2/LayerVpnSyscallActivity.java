package github.com.bronze1man.kmg.kmgVpnV2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

public final class LayerVpnSyscallActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //check intent is valid
        Bundle bundle=this.getIntent().getExtras();
        // The activity closes at once unless the intent has extras and its "psk" extra equals the
        // expected value.
        String psk=bundle==null?null:bundle.getString("psk");
        if(psk==null) {
            this.finish();
            return;
        }
        if(!psk.equals("PSK_PLACEHOLDER")){
            this.finish();
            return;
        }
        // If ConnectL2 returns false the activity closes. Otherwise it stays open until
        // onActivityResult runs.
        if(!LayerVpnSyscallAndroidService.ConnectL2(this)){
            //not ready ,close this activity
            this.finish();
            return;
        };
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }
    /**
     * Passes the result on to the service, then always closes the activity.
     */
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LayerVpnSyscallAndroidService.onActivityResult(this,requestCode, resultCode, data);
        this.finish();
    }
}
