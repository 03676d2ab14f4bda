package com.dalvomex.fragment;

import androidx.fragment.app.Fragment;

public class CategoryListFragment extends Fragment {
}
