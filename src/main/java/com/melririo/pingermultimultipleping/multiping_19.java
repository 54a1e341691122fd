/*
 * Runs a repeated ping from one screen. The start button checks the two number boxes, raises
 * MainActivity.totalping and starts a worker thread that calls doPing; the stop button lowers the
 * counter, calls PingSz.cancel and swaps the buttons back. doPing reads the address box and makes
 * one Ping call with a 1000 ms timeout to print the resolved address and host name. It then hands
 * the address and the parsed delay and count to PingSz, whose PingListener prints each reply and a
 * closing summary. All output goes through appendResultsText, which posts to the result view, and
 * the static pingaktif flag keeps doPing from starting a second run while one is active.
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

public class multiping_19 extends Fragment {
    EditText editIpAddress;
    Button btncekping;
    Button btnstopping;
    EditText berapawaktunya;
    EditText berapakalinya;
    /**
     * Stays null until doPing stores the box's text, so onCreateView fills in the default address
     * only before the first run on this instance.
     */
    String ipAddress;
    ScrollView scrollview;
    TextView resultText;
    TextView yourip;
    WebView webview;
    ProgressBar progressBar;
    Context context;
    private CountDownTimer timer;
    /**
     * Static, so every instance of this class shares one flag. It is true from the start of a run
     * until onFinished, onError, the empty-address check or the thread's catch clears it, and
     * while it is true doPing does nothing.
     */
    public static boolean pingaktif = false;
    /**
     * Delay passed to setDelayMillis, parsed again from the interval box on each start click.
     */
    public static int berapawaktunyacoy = 0;
    /**
     * Count passed to setTimes, parsed from the count box, which starts at 0.
     */
    public static int berapakalicoy = 0;


    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     */
    public multiping_19() {

    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.multiping_19, container, false);


            editIpAddress = view.findViewById(R.id.editIpAddress);
            btncekping = view.findViewById(R.id.pingButton);
            btnstopping = view.findViewById(R.id.stopButton);
            berapawaktunya = view.findViewById(R.id.editberapa);
            berapakalinya = view.findViewById(R.id.editkali);
            scrollview = view.findViewById(R.id.scrollview);
            resultText = view.findViewById(R.id.resultText);


            // Only fills the box while ipAddress is still null, that is, before any run has read
            // it.
            if (ipAddress == null) {
                editIpAddress.setText("8.8.8.8");
            }

            // Both boxes are parsed on each start click, so these defaults become delay 1000 and
            // count 0 unless the user edits them.
            berapawaktunya.setText("1000");
            berapakalinya.setText("0");

            btnstopping.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Undoes the increment made by the start click; cancel is called on the PingSz
                    // class, not on an object held by this fragment.
                    MainActivity.totalping--;
                    PingSz.cancel();
                    btnstopping.setVisibility(View.GONE);
                    btncekping.setVisibility(View.VISIBLE);

                }
            });


            btncekping.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Raised before parsing, so both the parse failure below and the stop click
                    // must lower it again.
                    MainActivity.totalping++;
                    // Empty or non-numeric text is refused with a message before the worker thread
                    // exists, and the counter is lowered again.
                    try {
                        // Example: the default texts "1000" and "0" give berapawaktunyacoy 1000
                        // and berapakalicoy 0. If only the second box fails, the first value has
                        // already been stored.
                        berapawaktunyacoy = Integer.parseInt(berapawaktunya.getText().toString());
                        berapakalicoy = Integer.parseInt(berapakalinya.getText().toString());
                    } catch (NumberFormatException e) {
                        MainActivity.totalping--;
                        appendResultsText("Invalid Number");
                        return;
                    }

                    MainActivity.superad = 1;

                    // Set on the class before the worker thread starts, so any value left by an
                    // earlier run or stop is replaced before doPing reaches PingSz.
                    PingSz.cancelled = false;
                    btnstopping.setVisibility(View.VISIBLE);
                    btncekping.setVisibility(View.GONE);
                    // The ping calls block, and Android refuses network work on the main thread.
                    // An exception, such as an address that cannot be resolved, ends the run.
                    new Thread(new Runnable() {
                        public void run() {


                            try {
                                doPing();
                            } catch (Exception e) {
                                e.printStackTrace();
                                // Same three steps as onError, so an exception thrown before
                                // PingSz takes over leaves the same state as a listener error.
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
     * Can be called from the worker thread and from listener callbacks: post queues the append on
     * the view's UI thread, and queued runnables run in order, so lines appear in call order, each
     * ending in a newline.
     */
    private void appendResultsText(final String results) {
        resultText.post(new Runnable() {
            public void run() {
                resultText.append(results + "\n");
            }
        });

    }

    private void doPing() throws Exception {
        // Read on the worker thread; onResult reuses this stored text for every reply line.
        ipAddress = editIpAddress.getText().toString();


        // When a run is already active the call returns without any output.
        if (!pingaktif) {
            // Returning true consumes every touch, so the view cannot be scrolled while the run
            // lasts. The empty-address branch, errors and onFinished remove the listener.
            scrollview.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    return true;
                }
            });

            // Jumps to the end of the log before the run's first line is added.
            scrollview.post(new Runnable() {
                @Override
                public void run() {
                    scrollview.fullScroll(View.FOCUS_DOWN);
                }
            });
            pingaktif = true;

            // TextUtils.isEmpty is true for null and "", so a blank box ends the run here with no
            // network call; text of only spaces passes on.
            if (TextUtils.isEmpty(ipAddress)) {
                appendResultsText("Invalid Ip Address");
                pingaktif = false;
                scrollview.setOnTouchListener(null);
            } else {

                // One blocking ping with a 1000 ms timeout, used for the address it reports; the
                // two lines below print it as text and as a host name.
                final PingResult pingOne = Ping.onAddress(ipAddress).setTimeOutMillis(1000).doPing();
                appendResultsText("Pinging Address: " + pingOne.getAddress().getHostAddress());
                appendResultsText("HostName: " + pingOne.getAddress().getHostName());

                // Each reply uses a 100 ms timeout plus the parsed delay and count; with the
                // defaults that is setDelayMillis(1000) and setTimes(0).
                PingSz.onAddress(ipAddress).setTimeOutMillis(100).setDelayMillis(berapawaktunyacoy).setTimes(berapakalicoy).doPing(new PingSz.PingListener() {
                    @Override
                    public void onResult(PingResult pingResult) {

                        // Prints the typed address rather than the resolved one, and "bytes=32" is
                        // fixed text; %.2f rounds the time, so 12.3456 prints as 12.35.
                        appendResultsText(String.format("Reply from %s: bytes=32 time=%.2f ms", ipAddress, pingResult.getTimeTaken()));


                        scrollview.post(new Runnable() {
                            @Override
                            public void run() {
                                scrollview.fullScroll(View.FOCUS_DOWN);
                            }
                        });

                    }

                    @Override
                    public void onFinished(PingStats pingStats) {
                        // Cleared here so the next start click passes the check in doPing.
                        pingaktif = false;
                        //MEnampilkan Informasi Kesimpulan.
                        appendResultsText(String.format("Ping: %d, Packet lost: %d", pingStats.getNoPings(), pingStats.getPacketsLost()));
                        // The format's own \n plus the one appendResultsText adds leaves a blank
                        // line after the summary.
                        appendResultsText(String.format("Min/Average/Max Time: %.2f/%.2f/%.2f ms\n", pingStats.getMinTimeTaken(), pingStats.getAverageTimeTaken(), pingStats.getMaxTimeTaken()));
                        scrollview.post(new Runnable() {
                            @Override
                            public void run() {
                                scrollview.fullScroll(View.FOCUS_DOWN);
                            }
                        });
                        //kondisi saat ping selesai
                        scrollview.setOnTouchListener(null);
                    }

                    @Override
                    public void onError(Exception e) {
                        //Kondisi saat ping terjadi Error
                        pingaktif = false;
                        scrollview.setOnTouchListener(null);
                        // Same text as the empty-address and thread-exception paths, so all three
                        // failures look alike in the log.
                        appendResultsText("Invalid Ip Address");
                    }

                });

            }
        }
    }
}
