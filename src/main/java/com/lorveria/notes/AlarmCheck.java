/*
 * Lets the user pick a time and hands it to the device clock app as a set-alarm request, without
 * scheduling anything itself. The app name becomes the alarm label, and the screen closes once the
 * request has been sent.
 */
package com.lorveria.notes;

import android.content.Intent;
import android.os.Bundle;
import android.provider.AlarmClock;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TimePicker;

public class AlarmCheck extends AppCompatActivity {

    TimePicker timePicker;
    Button setBtn;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alarm);

        timePicker = (TimePicker) findViewById(R.id.time_picker);
        setBtn = (Button) findViewById(R.id.btn_set_alarm);

        setBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AlarmClock.ACTION_SET_ALARM);
                // The picker returns an Integer. The cast unboxes it so the extra is stored as an
                // int, the type the clock app reads for EXTRA_HOUR and EXTRA_MINUTES.
                intent.putExtra(AlarmClock.EXTRA_HOUR, (int) timePicker.getCurrentHour());
                intent.putExtra(AlarmClock.EXTRA_MINUTES, (int) timePicker.getCurrentMinute());
                intent.putExtra(AlarmClock.EXTRA_MESSAGE, getString(R.string.app_name));
                startActivity(intent);
                // Finishing right after the launch means that leaving the clock app returns past
                // this picker to the screen that opened it.
                finish();
            }
        });
    }
}
