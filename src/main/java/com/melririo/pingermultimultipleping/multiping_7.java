/*
 * Repeatedly pings one user-given host from a fragment. Clicking start parses the delay and repeat
 * count into static fields, then calls doPing on a fresh thread. There, a single blocking Ping
 * supplies the resolved address and host name. PingGz then runs the repeated pings and reports
 * through a listener. appendResultsText posts every message to the UI thread. A static pingaktif
 * flag plus a scroll listener that eats touches stay set from the start of doPing until onFinished
 * or onError.
 */
package com.melririo.pingermultimultipleping;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.melririo.pingermultimultipleping.ping.PingResult;
import com.melririo.pingermultimultipleping.ping.PingStats;

public class multiping_7 extends Fragment {
    private CountDownTimer timer;
    EditText editIpAddress;
    TextView resultText, yourip;
    Button btncekping, btnstopping;
    EditText berapawaktunya,berapakalinya;
    ScrollView scrollview;
    String ipAddress;
    ProgressBar progressBar;
    WebView webview;
    Context context;
    /**
     * Filled by the start click and read in doPing. As statics, they are shared by every instance
     * of this class.
     */
    public static int berapawaktunyacoy;
    public static int berapakalicoy;
    /**
     * While set, doPing returns without doing anything. It is cleared by the empty-address branch,
     * the two ending callbacks and the worker's catch.
     */
    public static boolean pingaktif = false;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.multiping_7, container, false);
        editIpAddress = view.findViewById(R.id.editIpAddress);
        btncekping = view.findViewById(R.id.pingButton);
        btnstopping = view.findViewById(R.id.stopButton);
        berapawaktunya = view.findViewById(R.id.editberapa);
        berapakalinya = view.findViewById(R.id.editkali);
        scrollview = view.findViewById(R.id.scrollview);
        resultText = view.findViewById(R.id.resultText);
        // The default address appears only while ipAddress is null, before doPing has stored
        // anything. Delay and count reset to 1000 and 0 on each view creation.
        if (ipAddress == null){
            editIpAddress.setText("8.8.8.8");
        }
        berapawaktunya.setText("1000");
        berapakalinya.setText("0");
        btnstopping.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Subtracts the start's increment and asks PingGz to cancel. The active flag is
                // left for the callbacks.
                MainActivity.totalping-=1;
                PingGz.cancel();
                btnstopping.setVisibility(View.GONE);
                btncekping.setVisibility(View.VISIBLE);
            }
                });
        btncekping.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The counter rises before parsing so the catch can lower it again. An entry like
                // "-" or "" throws, prints "Invalid Number", and leaves the buttons as they were.
                MainActivity.totalping+=1;
                try {
                    berapawaktunyacoy = Integer.parseInt(berapawaktunya.getText().toString());
                    berapakalicoy = Integer.parseInt(berapakalinya.getText().toString());
                } catch (NumberFormatException e) {
                    MainActivity.totalping-=1;
                    appendResultsText("Invalid Number");
                    return;
                }
                MainActivity.superad = 1;
                PingGz.cancelled = false;
                btnstopping.setVisibility(View.VISIBLE);
                btncekping.setVisibility(View.GONE);
                // doPing blocks on the network, hence the separate thread. Its exceptions are
                // caught here and the run state is reset, so a failed start does not block later
                // ones.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            doPing();
                        }
                        catch(Exception e) {
                            e.printStackTrace();
                            pingaktif = false;
                            scrollview.setOnTouchListener(null);
                            appendResultsText("Invalid Ip Address");
                        }
                    }
                }).start();
            }
        });

        return view;
    }

    /**
     * Posts the append to resultText, making it usable from the worker and callback threads. Lines
     * show up in posting order, each on its own line.
     */
    private void appendResultsText(final String results){
        resultText.post(new Runnable() {
            @Override
            public void run() {
                resultText.append(results+"\n");
            }
        });
    }

    private  void doPing() throws Exception{

        ipAddress = editIpAddress.getText().toString();

        if (!pingaktif) {
            // Returning true swallows every touch, freezing manual scrolling for the run.
            scrollview.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });

            scrollview.post(new Runnable() {
                public void run() {
                    scrollview.fullScroll(View.FOCUS_DOWN);
                }
            });

            pingaktif = true;

            if (TextUtils.isEmpty(ipAddress)) {
                appendResultsText("Invalid Ip Address");
                pingaktif = false;
                scrollview.setOnTouchListener(null);
            } else {
                // One blocking ping with a 1000 ms timeout, used only for the resolved address it
                // reports.
                PingResult pingResult = Ping.onAddress(ipAddress).setTimeOutMillis(1000).doPing();
                appendResultsText("Pinging Address: " + pingResult.getAddress().getHostAddress());
                appendResultsText("HostName: " + pingResult.getAddress().getHostName());

                // Repeated pings use a 100 ms timeout, with the user's delay and count between
                // them, for example 1000 and 0.
                PingGz.onAddress(ipAddress).setTimeOutMillis(100).setDelayMillis(berapawaktunyacoy).setTimes(berapakalicoy).doPing(new PingGz.PingListener() {
                    @Override
                    public void onResult(PingResult pingResult) {
                        // A time of 0.999 prints as "time=1.00 ms". The host is the typed text,
                        // and bytes=32 is a literal.
                        appendResultsText(String.format("Reply from %s: bytes=32 time=%.2f ms", ipAddress, pingResult.getTimeTaken()));
                        scrollview.post(new Runnable() {
                            public void run() {
                                scrollview.fullScroll(View.FOCUS_DOWN);
                            }
                        });
                    }

                    @Override
                    public void onFinished(PingStats pingStats) {
                        pingaktif = false;
                        appendResultsText(String.format("Ping: %d, Packet lost: %d", pingStats.getNoPings(), pingStats.getPacketsLost()));
                        // The format's own \n plus the newline appendResultsText adds produce a
                        // blank line after the summary.
                        appendResultsText(String.format("Min/Average/Max Time: %.2f/%.2f/%.2f ms\n",
                                pingStats.getMinTimeTaken(),
                                pingStats.getAverageTimeTaken(),
                                pingStats.getMaxTimeTaken()));
                        scrollview.post(new Runnable() {
                            public void run() {
                                scrollview.fullScroll(View.FOCUS_DOWN);
                            }
                        });
                        scrollview.setOnTouchListener(null);
                    }

                    @Override
                    public void onError(Exception e) {
                        // Cleans up like onFinished but prints the error line instead of
                        // statistics.
                        pingaktif = false;
                        scrollview.setOnTouchListener(null);
                        appendResultsText("Invalid Ip Address");
                    }
                });

            }

        }

    }
}
