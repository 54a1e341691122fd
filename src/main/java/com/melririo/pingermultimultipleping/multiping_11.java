/*
 * Runs a repeated ping to one address on its own pager page, printing each reply and a summary
 * into a scrolling text view. Ping parses the delay and repeat count into static fields, raises
 * MainActivity.totalping, sets MainActivity.superad and swaps the buttons. It then runs doPing on
 * a new thread. doPing resolves the address once with Ping and hands the repeated run to PingKz,
 * whose listener writes through appendResultsText. The static pingaktif flag belongs to this class
 * alone, so this page's runs do not block multiping_10's; while the flag is true, doPing does
 * nothing.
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

public class multiping_11 extends Fragment {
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
     * These static values are overwritten on each Ping press and shared by every instance of this
     * class.
     */
    public static int berapawaktunyacoy;
    public static int berapakalicoy;
    /**
     * Set when a run starts and cleared by onFinished, onError, an empty address or a thrown
     * exception.
     */
    public static boolean pingaktif = false;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.multiping_11, container, false);
        editIpAddress = view.findViewById(R.id.editIpAddress);
        btncekping = view.findViewById(R.id.pingButton);
        btnstopping = view.findViewById(R.id.stopButton);
        berapawaktunya = view.findViewById(R.id.editberapa);
        berapakalinya = view.findViewById(R.id.editkali);
        scrollview = view.findViewById(R.id.scrollview);
        resultText = view.findViewById(R.id.resultText);
        // ipAddress is only assigned in doPing, so the default is filled in only until this page
        // has started a run.
        if (ipAddress == null){
            editIpAddress.setText("8.8.8.8");
        }
        // Unchanged, these give PingKz a delay of 1000 and a count of 0.
        berapawaktunya.setText("1000");
        berapakalinya.setText("0");
        btnstopping.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stop undoes Ping's increment and calls PingKz's static cancel, which takes no
                // reference to this page's run.
                MainActivity.totalping-=1;
                PingKz.cancel();
                btnstopping.setVisibility(View.GONE);
                btncekping.setVisibility(View.VISIBLE);
            }
                });
        btncekping.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The count is raised before parsing so the catch can lower it again; for example,
                // an empty count field leaves the total unchanged.
                MainActivity.totalping+=1;
                // Empty or non-numeric text is refused with a message, and the count is lowered
                // again.
                try {
                    berapawaktunyacoy = Integer.parseInt(berapawaktunya.getText().toString());
                    berapakalicoy = Integer.parseInt(berapakalinya.getText().toString());
                } catch (NumberFormatException e) {
                    MainActivity.totalping-=1;
                    appendResultsText("Invalid Number");
                    return;
                }
                // Makes SplashScreen finish immediately instead of opening WelcomeActivity.
                MainActivity.superad = 1;
                // PingKz's static cancelled flag is reset before every new run.
                PingKz.cancelled = false;
                btnstopping.setVisibility(View.VISIBLE);
                btncekping.setVisibility(View.GONE);
                // doPing waits for a ping result, so it runs off the UI thread. An exception, such
                // as an address that cannot be resolved, ends the run as an invalid address.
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
     * Output comes from worker and listener threads, so it is posted to the view's UI thread. This
     * needs no activity, so a run that outlives its page does not crash.
     */
    private void appendResultsText(final String results){
        resultText.post(new Runnable() {
            @Override
            public void run() {
                // Each message gets its own line, and earlier output is kept above it.
                resultText.append(results+"\n");
            }
        });
    }

    private  void doPing() throws Exception{

        // The text is read on the worker thread, and storing it also keeps onCreateView from
        // restoring the default address.
        ipAddress = editIpAddress.getText().toString();

        if (!pingaktif) {
            // Returning true consumes every touch. The listener is removed when the run finishes
            // or fails, or when the address is empty.
            scrollview.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Block manual scrolling while pinging.
                    return true;
                }
            });

            // Scrolls to the bottom once before output starts, since the touch listener now blocks
            // manual scrolling.
            scrollview.post(new Runnable() {
                public void run() {
                    scrollview.fullScroll(View.FOCUS_DOWN);
                }
            });

            pingaktif = true;


            // Empty text ends the run right away, clearing the flag and the touch lock.
            if (TextUtils.isEmpty(ipAddress)) {
                appendResultsText("Invalid Ip Address");
                pingaktif = false;
                scrollview.setOnTouchListener(null);
            } else {
                // A single probe with a one-second timeout, used only to print the resolved
                // address and host name; getHostName may do a reverse lookup.
                PingResult pingResult = Ping.onAddress(ipAddress).setTimeOutMillis(1000).doPing();
                appendResultsText("Pinging Address: " + pingResult.getAddress().getHostAddress());
                appendResultsText("HostName: " + pingResult.getAddress().getHostName());

                // The repeated run uses a 100 ms timeout per probe, the parsed delay and the
                // parsed count; for example, a delay of 500 with a count of 5 passes 500 and 5.
                PingKz.onAddress(ipAddress).setTimeOutMillis(100).setDelayMillis(berapawaktunyacoy).setTimes(berapakalicoy).doPing(new PingKz.PingListener() {
                    @Override
                    public void onResult(PingResult pingResult) {
                        // The "bytes=32" text is constant and only the time comes from the result;
                        // a time of 3.0 prints as "time=3.00 ms".
                        appendResultsText(String.format("Reply from %s: bytes=32 time=%.2f ms", ipAddress, pingResult.getTimeTaken()));
                        scrollview.post(new Runnable() {
                            public void run() {
                                scrollview.fullScroll(View.FOCUS_DOWN);
                            }
                        });
                    }

                    @Override
                    public void onFinished(PingStats pingStats) {
                        // The flag is cleared before the summary, so this page can start again
                        // once onFinished runs.
                        pingaktif = false;
                        appendResultsText(String.format("Ping: %d, Packet lost: %d", pingStats.getNoPings(), pingStats.getPacketsLost()));
                        // The numbers print to two decimals, and the trailing newline leaves a
                        // blank line between runs.
                        appendResultsText(String.format("Min/Average/Max Time: %.2f/%.2f/%.2f ms\n",
                                pingStats.getMinTimeTaken(),
                                pingStats.getAverageTimeTaken(),
                                pingStats.getMaxTimeTaken()));
                        scrollview.post(new Runnable() {
                            public void run() {
                                scrollview.fullScroll(View.FOCUS_DOWN);
                            }
                        });
                        // The touch lock is removed only after the final scroll has been posted.
                        scrollview.setOnTouchListener(null);
                    }

                    @Override
                    public void onError(Exception e) {
                        // Handled like the thread's catch: the flag is cleared, the lock removed
                        // and the same message printed.
                        pingaktif = false;
                        scrollview.setOnTouchListener(null);
                        appendResultsText("Invalid Ip Address");
                    }
                });

            }



        }

    }


}
