/*
 * Shows one question text passed in the arguments under a 30-second countdown, and hands that text
 * back to the host activity when Next is tapped. onAttach checks that the host implements
 * HeadlineListener. Views are bound in onCreateView, the timer starts in onActivityCreated, and it
 * is cancelled in onDestroyView so that ticks stop once the views are gone. Each one-second tick
 * advances the progress bar by 1000, redraws the mm : ss label, turns the label chocolate from 10
 * seconds down, and vibrates at 10.
 */
package com.lornemex.neebssms.View.Fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lornemex.neebssms.R;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * A simple {@link Fragment} subclass.
 */
public class IqQuestionsFragment extends Fragment {

    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "string";

    /**
     * Question text stored under ARG_PARAM1 in the arguments; it stays null when none were given,
     * and it is both displayed and passed to the listener.
     */
    private String mParam1;

    @BindView(R.id.time_TextView)
    TextView timeTextView;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.textview)
    TextView textView;
    @BindView(R.id.next_Button)
    Button nextButton;
    /**
     * Elapsed milliseconds shown on the bar, growing by 1000 per tick.
     */
    int progress = 0;
    /** The question's countdown; cancelled with the fragment's view, whose texts it updates. */
    CountDownTimer timer;

    // Container Activity must implement this interface
    public interface HeadlineListener {
        public void onArticleSelected(String question);
    }

    /**
     * Set in onAttach; Next relies on it being assigned.
     */
    HeadlineListener mCallback;


    public IqQuestionsFragment() {
        // Required empty public constructor
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // This makes sure that the container activity has implemented
        // the callback interface. If not, it throws an exception
        try {
            mCallback = (HeadlineListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement HeadlineListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view=inflater.inflate(R.layout.fragment_iq_questions, container, false);
        ButterKnife.bind(this,view);
        // The bar is turned 270 degrees, so its fill runs along the rotated axis.
        progressBar.setRotation(270);

        textView.setText(mParam1);



        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The bar counts up from 0 to 30000, one unit per millisecond of the countdown, while the
        // secondary progress stays full.
        progressBar.setProgress(0);
        progressBar.setSecondaryProgress(30000);
        progressBar.setMax(30000);

        // 30000 ms in total, with a tick every 1000 ms. Ticks go to performActionOnTick, and
        // onFinish replaces the question text with the time-up message.
        timer = new CountDownTimer(30000,1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                performActionOnTick(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                textView.setText("time is up");
            }
        }.start();
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getActivity(),"hello ",Toast.LENGTH_SHORT).show();
                mCallback.onArticleSelected(mParam1);
            }
        });


    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        timer.cancel();
    }

    /**
     * Works in whole seconds truncated from milliseconds. With 25400 ms left, minutes are 0 and
     * seconds are 25 minus 0, giving 00 : 25. With 10999 ms left, the seconds truncate to 10,
     * which both colours the label and triggers the vibration.
     */
    private void performActionOnTick(long millisUntilFinished) {

        progress += 1000;

       progressBar.setProgress(progress);

        if(TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished)<=10){
            timeTextView.setTextColor(getContext().getResources().getColor(R.color.chocolate));
        }
        if(TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished)==10){
            // API 26 and later take a VibrationEffect; older versions use the plain 500 ms
            // duration overload.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ((Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE)).vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE));
            } else {
                ((Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE)).vibrate(500);
            }

        }
        timeTextView.setText(String.format(Locale.getDefault(),"%02d : %02d ",TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished),
                TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished)-TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))));
    }



}
