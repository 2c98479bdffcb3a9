/*
 * A bare RecyclerView holder that only wraps the given item view, with no fields or view lookup.
 */
package adapter2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class SimpleViewHolder extends RecyclerView.ViewHolder {

	public SimpleViewHolder(@NonNull View itemView) {
		super(itemView);
	}

}
