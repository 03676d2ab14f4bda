package com.dalvomex.fragment;

import androidx.fragment.app.Fragment;

public class HomeFragment extends Fragment {
}
