/*
 * Supplies a fragment whose whole interface is one layout, inflated fresh each time its view is
 * created.
 */
package com.ralbemex.tool;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralbemex.fwdkjsq.R;

public class FragmentTaxComm extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Container supplies layout parameters, while false leaves attaching the view to the
		// fragment manager.
		return inflater.inflate(R.layout.fragment_tax_show_comm, container,
				false);
	}

}
