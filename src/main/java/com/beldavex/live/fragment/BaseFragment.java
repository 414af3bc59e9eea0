/*
 * Empty androidx Fragment subclass with no fields or behaviour of its own.
 */
package com.beldavex.live.fragment;

public class BaseFragment extends androidx.fragment.app.Fragment {
}
