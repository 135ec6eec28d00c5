package app.emoticon.callback;

import android.widget.Toast;

import com.ikeyboard.theme.galaxy.drop.heart.R;

import core.AppContext;

import in.m_2;

import sn.l_2;

import tn.k_2;

/**
 * Shared stateless instance; it shows a toast when told a data error happened.
 */
public final class NetworkErrorHandler extends k_2 implements l_2<Boolean, m_2> {
    public static final NetworkErrorHandler instance = new NetworkErrorHandler();

    @Override
    public m_2 invoke(Boolean dataError) {
        // The Boolean is unboxed here, so a null argument throws instead of being read as false.
        if (dataError) {
            // 0 is Toast.LENGTH_SHORT.
            Toast.makeText(AppContext.getInstance().getContext(), 
                R.string.connection_error_network, 0).show();
        }
        return m_2.a;
    }

    public NetworkErrorHandler() {
        super(1);
    }
}
