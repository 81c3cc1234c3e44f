/*
 * Opens a store page for the exercise row the user tapped, mapping each list position to a
 * HydrationHelper store call. Rows 1 and 3 also depend on HydrationHelper.isMale, and positions
 * outside 0 to 6 do nothing.
 */
package com.mirebex.waterapp.pro;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

/**
 * The Class ExerciseClickListener.
 */
final class ExerciseClickListener implements AdapterView.OnItemClickListener {

    /**
     * The owning fragment is stored here, but onItemClick does not read it.
     */
    private final ExercisesFragment owner;
    /**
     * Every store call uses this context, not the one from the clicked view.
     */
    private final Context context;

    ExerciseClickListener(ExercisesFragment exercisesFragment, Context context) {
        super();
        this.owner = exercisesFragment;
        this.context = context;
    }

	@Override
	public final void onItemClick(final AdapterView<?> parent, final View view,
			final int position, final long id) {
		// The switch uses only the position, so the mapping breaks if the rows are reordered. Rows
		// 2 and 4 always pass "abs" and "burpees" to openBodyTasticStore, and rows 0, 5 and 6 each
		// use their own HydrationHelper method. With no default branch, a position such as 7 falls
		// through silently.
		switch (position) {
        
            case 0:
            	 HydrationHelper.openIEatWellStore(context);
            	 break;
            case 1:
            	 // Rows 1 and 3 swap pushups and squats depending on HydrationHelper.isMale, so the same
            	 // row shows a different app for each case.
            	 if (HydrationHelper.isMale(context))
            		 HydrationHelper.openBodyTasticStore(context, "pushups");
            	 else
            		 HydrationHelper.openBodyTasticStore(context, "squats");
            	 break;
            case 2:
            	 HydrationHelper.openBodyTasticStore(context, "abs");
            	 break;
            case 3:
            	 if (HydrationHelper.isMale(context))
            		 HydrationHelper.openBodyTasticStore(context, "squats");
            	 else
            		 HydrationHelper.openBodyTasticStore(context, "pushups");
            	 break;
            case 4:
            	 HydrationHelper.openBodyTasticStore(context, "burpees");
            	 break;  
            case 5:
            	 HydrationHelper.openTimerFitStore(context);
            	 break;
            case 6:
            	 HydrationHelper.openSitHealthStore(context);
            	 break;
            
        }
		
	}
}
