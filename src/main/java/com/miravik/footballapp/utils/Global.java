/*
 * Links each team code in imageNames to the drawable at the same index in imageDrawables. Both
 * arrays hold 19 entries in matching order, so any addition or reordering must be made in both
 * arrays.
 */
package com.miravik.footballapp.utils;

import com.miravik.BLF.R;

public class Global {
	public static String[] imageNames = new String[]{"BSC", "BMG","BRE","EBS","BVB","SCF",
																					"FCB","F95","SGE","TOR","H96","HOF","HSV","B04","M05","FCN","S04","VFB","WOB"};

	public static int[] imageDrawables = new int[]{ R.drawable.bsc,
                                               R.drawable.bmg,R.drawable.bre,R.drawable.ebs,R.drawable.bvb,R.drawable.scf,R.drawable.fcb,
																							 R.drawable.f95,R.drawable.sge,R.drawable.tor,R.drawable.h96,R.drawable.hof,R.drawable.hsv,R.drawable.b04,R.drawable.m05,
                                                                                              R.drawable.fcn,R.drawable.s04,R.drawable.vfb,R.drawable.wob
	                                             };
}
