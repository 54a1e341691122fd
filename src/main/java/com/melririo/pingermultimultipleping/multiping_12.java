/*
 * Lets the user ping one host over and over, and streams each reply and a closing summary into a
 * scrolling text view. A start click parses the delay and count fields into static fields, swaps
 * to the stop button and runs doPing on a new thread. doPing resolves the host with one Ping, then
 * hands the settings to PingLz, whose listener callbacks append lines through appendResultsText.
 * The static pingaktif flag and a touch-blocking listener on the scroll view mark a run in
 * progress; the finish, error, empty-address and exception paths all clear both. Stop calls
 * PingLz.cancel() and restores the start button.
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

public class multiping_12 extends Fragment {

    TextView yourip, resultText;
    EditText editIpAddress;
    String ipAddress;
    Button btncekping, btnstopping;
    EditText berapawaktunya, berapakalinya;
    /**
     * These are parsed on each start click and read later by doPing on the worker thread: the
     * first becomes the delay, the second the count.
     */
    public static int berapawaktunyacoy,berapakalicoy;
    Context context;
    WebView webview;
    ProgressBar progressBar;
    /**
     * While this is true, doPing returns without pinging; it is static, so every instance of this
     * fragment class shares it.
     */
    public static boolean pingaktif;
    ScrollView scrollview;
    private CountDownTimer timer;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View view = inflater.inflate(R.layout.multiping_12, container, false);
        editIpAddress = view.findViewById(R.id.editIpAddress);
        btncekping = view.findViewById(R.id.pingButton);
        btnstopping = view.findViewById(R.id.stopButton);
        berapawaktunya = view.findViewById(R.id.editberapa);
        berapakalinya = view.findViewById(R.id.editkali);
        scrollview = view.findViewById(R.id.scrollview);
        resultText = view.findViewById(R.id.resultText);

        // ipAddress stays null until doPing first runs, so the default host is filled in only
        // before this instance's first run.
        if (ipAddress == null) {
            editIpAddress.setText("8.8.8.8");
        }

        berapawaktunya.setText("1000");
        berapakalinya.setText("0");


        btnstopping.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stop leaves pingaktif alone; only the run's own end paths clear it.
                MainActivity.totalping--;
                PingLz.cancel();
                btnstopping.setVisibility(View.GONE);
                btncekping.setVisibility(View.VISIBLE);
            }
        });


        btncekping.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.totalping++;
                // An empty or non-numeric field is refused with a message before the buttons swap
                // or the thread starts, and totalping is lowered again.
                try {
                    berapawaktunyacoy = Integer.parseInt(berapawaktunya.getText().toString());
                    berapakalicoy = Integer.parseInt(berapakalinya.getText().toString());
                } catch (NumberFormatException e) {
                    MainActivity.totalping--;
                    appendResultsText("Invalid Number");
                    return;
                }
                MainActivity.superad = 1;

                // This is reset on the UI thread before the worker starts, so it is already false
                // when doPing builds the run.
                PingLz.cancelled = false;
                btnstopping.setVisibility(View.VISIBLE);
                btncekping.setVisibility(View.GONE);
                // Pinging blocks, so it runs off the UI thread; an exception, such as an address
                // that cannot be resolved, ends the run as an invalid address.
                new Thread(new Runnable() {
                    public void run() {
                        try {
                            doPing();
                        } catch (Exception e) {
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
     * Posts to the UI thread through the view because doPing and the listener callbacks run off it;
     * getActivity() is null once the fragment is detached, the view is not.
     */
    private void appendResultsText(final String text) {
        resultText.post(new Runnable() {
            @Override
            public void run() {
                resultText.append(text + "\n");
            }
        });
    }
    private void doPing() throws Exception {
        // The host is kept in the field because onResult prints it as typed rather than as the
        // resolved address.
        ipAddress = editIpAddress.getText().toString();



         // If a run is already active, this call returns without a message and the stop button
         // stays shown.
         if(!pingaktif) {
            // Returning true consumes every touch, so the log cannot be scrolled by hand while
            // lines stream in.
            scrollview.setOnTouchListener(new View.OnTouchListener() {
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


            // Only a zero-length field is caught here; a field of spaces goes on to Ping.
            if (TextUtils.isEmpty(ipAddress)) {
                appendResultsText("Invalid Ip Address");
                pingaktif = false;
                scrollview.setOnTouchListener(null);

            } else {

                //single ping to resolve the address
                final PingResult pingResult = Ping.onAddress(ipAddress).setTimeOutMillis(1000).doPing();

                appendResultsText("Pinging Address: " + pingResult.getAddress().getHostAddress());
                appendResultsText("HostName: " + pingResult.getAddress().getHostName());

                //getting the packet loss
                PingLz.onAddress(ipAddress).setTimeOutMillis(100).setDelayMillis(berapawaktunyacoy).setTimes(berapakalicoy).doPing(new PingLz.PingListener() {
                    @Override
                    public void onResult(PingResult pingResult) {
                        // bytes=32 is fixed text, not a measured size; a time of 12.3456 ms prints
                        // as 12.35.
                        appendResultsText(String.format("Reply from %s: bytes=32 time=%.2f ms", ipAddress, pingResult.getTimeTaken()));

                        // This is posted after the append, and both posts go to the UI thread
                        // queue in order, so the scroll sees the new line.
                        scrollview.post(new Runnable() {
                            public void run() {
                                scrollview.fullScroll(View.FOCUS_DOWN);
                            }
                        });

                    }

                    @Override
                    public void onFinished(PingStats pingStats) {

                        // The flag is cleared before the summary prints, so from here on a new
                        // start click runs doPing again.
                        pingaktif = false;


                        appendResultsText(String.format("Ping: %d, Packet lost: %d", pingStats.getNoPings(), pingStats.getPacketsLost()));
                        // The trailing newline plus the one appendResultsText adds leaves a blank
                        // line after each run's summary.
                        appendResultsText(String.format("Min/Average/Max Time: %.2f/%.2f/%.2f ms\n", pingStats.getMinTimeTaken(), pingStats.getAverageTimeTaken(), pingStats.getMaxTimeTaken()));

                        scrollview.post(new Runnable() {
                            public void run() {
                                scrollview.fullScroll(View.FOCUS_DOWN);
                            }
                        });

                        // The buttons are not swapped back here, so the stop button stays shown
                        // until it is pressed.
                        scrollview.setOnTouchListener(null);



                    }

                    // An error ends the run like onFinished, so the next start is accepted.
                    @Override
                    public void onError(Exception e) {
                        pingaktif = false;
                        scrollview.setOnTouchListener(null);
                        appendResultsText("Invalid Ip Address");
                    }
                });
            }

        }

    }


}
