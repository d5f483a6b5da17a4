// Stand-in for a QR-code scanner's camera preview: a plain view that reads the code text set as qrcode.result in stubs/stand-in.properties.
package standin;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

/**
 * scan() (and a tap on the view) reads the code now in front of the "camera" and hands its text to
 * the listener on the main thread; the text is empty when no code is there.
 */
public class ScannerView extends View {

    public interface OnScanListener {
        void onScan(String text);
    }

    private OnScanListener listener;

    public ScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                scan();
            }
        });
    }

    public void setOnScanListener(OnScanListener listener) {
        this.listener = listener;
    }

    public void scan() {
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onScan(Settings.get("qrcode.result"));
                }
            }
        });
    }
}
