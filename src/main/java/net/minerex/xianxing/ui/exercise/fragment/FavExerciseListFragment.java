/*
 * Shows the user's favourite exercises. It sets the save type to the favourite kind, keys the
 * loader by that type, fetches pages from the favourites API, and adds a toast when the list is
 * empty.
 */
package net.minerex.xianxing.ui.exercise.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;

import net.minerex.xianxing.api.XianXingApi;
import net.minerex.xianxing.data.database.ExerciseTable;
import net.minerex.xianxing.support.util.ToastUtils;

public class FavExerciseListFragment extends BaseExerciseListFragment
{


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Set in onCreate so it is ready before onActivityCreated uses it as the loader id.
        savetype = ExerciseTable.SAVETYPE_FAV;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        getLoaderManager().initLoader(savetype, null, this);

    }

    @Override
    protected void loaddata()
    {
        super.loaddata();
        XianXingApi.favorite_list(getAccountId(),page,cb,getActivity());
    }

    @Override
    protected void showEmpty()
    {
        super.showEmpty();
        ToastUtils.showShort("您木有收藏的活动");
    }


}
