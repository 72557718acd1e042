package com.example.notebook5;

import androidx.fragment.app.Fragment;

/**
 * Calendar page that NavigateFragment shows in frame1: a month calendar.
 */
public class CalendarFragment extends Fragment {
    public CalendarFragment() {
        super(R.layout.fragment_calendar);
    }
}
