/*
 * Shows the stored history as a vertical scrolling list. Each time the view is created, it reads
 * every row through BD.Select and hands that list to RecyclerViewAdaptador for display.
 */
package lansaren.signosvitales.ui.dashboard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import lansaren.signosvitales.BD;
import lansaren.signosvitales.R;

public class DashboardFragment extends Fragment {

    private RecyclerView recyclerView;
    private RecyclerViewAdaptador recyclerViewAdaptador;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_dashboard, container, false);

        //RecyclerView
        recyclerView = view.findViewById(R.id.rvContenedor);
        //Tipo de diseño
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));

        //Carga de datos
        BD bd = new BD(getContext());
        // The rows are read only once per view creation. Entries inserted later appear only after
        // the view is created again.
        List<DashboardViewModel> Historial = bd.Select();

        // The adapter keeps and changes this same list object when rows are deleted.
        recyclerViewAdaptador = new RecyclerViewAdaptador(Historial);
        recyclerView.setAdapter(recyclerViewAdaptador);

        return view;
    }
}
