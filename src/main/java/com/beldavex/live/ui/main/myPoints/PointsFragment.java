/*
 * Declares an empty Fragment subclass with no views, fields or overridden methods of its own.
 */
package com.beldavex.live.ui.main.myPoints;

import androidx.fragment.app.Fragment;

public class PointsFragment extends Fragment {}
