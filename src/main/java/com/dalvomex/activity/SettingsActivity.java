/*
 * The switch and the spinner both write to Session and then call schedule. schedule reads the
 * stored state back and either replaces the periodic MyWorker job under one unique name or cancels
 * it. The two string arrays are parallel: entry i of the names labels the minutes value at entry i
 * of the values.
 */
package com.dalvomex.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.Switch;

import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.dalvomex.R;
import com.dalvomex.service.MyWorker;
import com.dalvomex.utils.Constant;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

// Auto change wallpaper: on/off and the interval, kept in Session; on schedules MyWorker, off cancels it
public class SettingsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        final String[] intervalNames = getResources().getStringArray(R.array.interval_names);
        final String[] intervalValues = getResources().getStringArray(R.array.interval_values);

        Switch swAutoChange = findViewById(R.id.swAutoChange);
        // The saved state is applied before the listener is attached, so restoring it does not
        // reschedule.
        swAutoChange.setChecked(session.getAutoChangeServiceStatus());
        swAutoChange.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                session.setAutoChangeServiceStatus(isChecked);
                schedule();
            }
        });

        Spinner spInterval = findViewById(R.id.spInterval);
        spInterval.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, intervalNames));
        // A stored value that is not in the list, such as the empty one before any choice, gives
        // indexOf -1, and max turns that into the first entry.
        spInterval.setSelection(Math.max(0, Arrays.asList(intervalValues).indexOf(session.getAutoChangeTimeInterval())));
        spInterval.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The spinner also reports its initial selection. When that matches the stored
                // value, nothing is written or rescheduled; with no stored value, the first
                // interval is saved and schedule runs.
                if (!intervalValues[position].equals(session.getAutoChangeTimeInterval())) {
                    session.setAutoChangeTimeInterval(intervalValues[position]);
                    session.setAutoChangeTimeIntervalName(intervalNames[position]);
                    schedule();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private void schedule() {
        WorkManager workManager = WorkManager.getInstance(context);
        // The switch must be on and an interval must be stored; if either is missing, the job is
        // cancelled.
        if (session.getAutoChangeServiceStatus() && !session.getAutoChangeTimeInterval().isEmpty()) {
            // REPLACE swaps out any job already under this name, so a new interval takes effect.
            // The value is read as minutes, so a stored "60" runs about hourly, and WorkManager
            // raises anything below its 15-minute minimum.
            workManager.enqueueUniquePeriodicWork(Constant.uniqueWorkName, ExistingPeriodicWorkPolicy.REPLACE,
                    new PeriodicWorkRequest.Builder(MyWorker.class, Long.parseLong(session.getAutoChangeTimeInterval()), TimeUnit.MINUTES).build());
        } else {
            workManager.cancelUniqueWork(Constant.uniqueWorkName);
        }
    }
}
