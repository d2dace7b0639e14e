/*
 * Shows the exercise list saved as SAVETYPE_RSS. It loads pages through XianXingApi.rss_list for
 * the current account and shows a toast when the list is empty.
 */
package net.minerex.xianxing.ui.exercise.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;

import net.minerex.xianxing.api.XianXingApi;
import net.minerex.xianxing.data.database.ExerciseTable;
import net.minerex.xianxing.support.util.ToastUtils;

public class RssExerciseListFragment extends BaseExerciseListFragment{
	@Override 
	public void onCreate(Bundle savedInstanceState) { 
		super.onCreate(savedInstanceState); 
		// Differs from MainExerciseListFragment, which uses SAVETYPE_NET.
		savetype=ExerciseTable.SAVETYPE_RSS;
	}
	
	@Override 
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
	 super.onActivityCreated(savedInstanceState); 
	 	// Starts loader 0 with this fragment as callbacks once the activity exists.
	 	getLoaderManager().initLoader(0, null, this);
	}
	
	@Override 
	protected void loaddata() { 
		super.loaddata(); 
		// Unlike the main list, no filters are sent: only the account id, page and callback.
		XianXingApi.rss_list(getAccountId(), page, cb, getActivity());
	}
	
	@Override 
	protected void showEmpty() { 
		super.showEmpty();
		ToastUtils.showShort("等待您订阅更多的领队");
	}
}
