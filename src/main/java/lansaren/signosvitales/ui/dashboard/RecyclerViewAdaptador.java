/*
 * Binds each history entry to a row showing its id, time and description, plus a delete button.
 * Pressing delete opens a confirmation dialog. On confirmation it removes the entry from the
 * database and from the shared list, updates the display, and shows an interstitial ad if one has
 * loaded. The list passed in is changed in place. The context field is filled in by ViewHolder
 * construction, which always runs before any row is bound or clicked.
 */
package lansaren.signosvitales.ui.dashboard;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.util.List;

import lansaren.signosvitales.BD;
import lansaren.signosvitales.R;

public class RecyclerViewAdaptador extends RecyclerView.Adapter<RecyclerViewAdaptador.ViewHolder> {

    public List<DashboardViewModel> historial;
    private Context context;
    /**
     * This field is replaced every time a holder is created, so the delete handler uses whichever
     * ad was created last.
     */
    private InterstitialAd mInterstitialAd;

    public RecyclerViewAdaptador(List<DashboardViewModel> historial) {
        this.historial = historial;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.historial, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);

        //ADMOB
        MobileAds.initialize(parent.getContext(), "ca-app-pub-0000000000000000~0000000000");
        // Every holder that RecyclerView creates initializes the ads library again and starts a
        // new ad load.
        mInterstitialAd = new InterstitialAd(parent.getContext());
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // The + "" turns the int id into a String. Passing the int to setText would instead treat
        // it as a resource id.
        viewHolder.Id.setText(historial.get(position).getId()+"");
        viewHolder.Fecha.setText(historial.get(position).getFecha());
        viewHolder.Descripcion.setText(historial.get(position).getDescripcion());

        viewHolder.Eliminar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The context here is the one taken from a holder's itemView.
                new AlertDialog.Builder(context)
                        .setMessage(R.string.MsmEliminar)
                        .setTitle(R.string.Advertencia)
                        .setNegativeButton(R.string.No, null)
                        .setPositiveButton(R.string.Si, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                BD bd = new BD(context);

                                // The database row is deleted by the entry's id, and then the
                                // entry at the same index is removed from the list.
                                bd.Delete(historial.get(position).getId());

                                Toast.makeText(context, "Información eliminada correctamente", Toast.LENGTH_SHORT).show();

                                historial.remove(position);
                                notifyItemRemoved(position);
                                // This rebinds the rows from the deleted position onward, so their
                                // click handlers capture their new indices. For example, deleting
                                // index 1 of 5 leaves 4 entries, and the old entries 2 to 4 rebind
                                // as 1 to 3.
                                notifyItemRangeChanged(position, historial.size());

                                // The ad is shown only once its load has finished. Otherwise the
                                // press only writes a debug log line.
                                if (mInterstitialAd.isLoaded()) {
                                    mInterstitialAd.show();}
                                else {
                                    Log.d("TAG", "The interstitial wasn't loaded yet.");}
                            }
                        })
                        .show();
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count reads the live list, so removals are reflected right away.
        return historial.size();
    }

    /**
     * This is a non-static inner class so that its constructor can write the adapter's context
     * field.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView Id, Fecha, Descripcion;
        private ImageButton Eliminar;

        public ViewHolder(View itemView) {
            super(itemView);

            // context belongs to this adapter and is set by each of its holders, so the dialog, BD
            // and Toast use this screen's context and it goes with the adapter.
            context = itemView.getContext();

            Id = itemView.findViewById(R.id.txtId);
            Fecha = itemView.findViewById(R.id.txtFecha);
            Descripcion = itemView.findViewById(R.id.txtDescripcion);
            Eliminar = itemView.findViewById(R.id.btnEliminar);
        }
    }

}
