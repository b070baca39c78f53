/*
 * Builds the home screen of a vital-signs form: eight text fields and three buttons that clear the
 * fields, interpret them, or interpret and save. Both interpret buttons call one routine. It
 * parses each field to a number, checks every reading that was given against fixed bands, and adds
 * a labelled line for it to a message. The message is shown in a dialog, after an interstitial ad
 * if one has finished loading. The save path also passes the message to BD and clears the fields,
 * and the ad is prepared once when the view is created and kept in a field.
 */
package lansaren.signosvitales.ui.home;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import lansaren.signosvitales.BD;
import lansaren.signosvitales.R;

/**
 * The views are looked up in onCreateView, so the click handlers and helpers below assume it has
 * already run.
 */
public class HomeFragment extends Fragment {


    /**
     * Loaded once in onCreateView; Interpretacion shows it only when isLoaded reports true, so a
     * load that has not finished just means no ad.
     */
    private InterstitialAd mInterstitialAd;
    private Button btnLimpiar, btnInterpretar, btnGuardar;
    /**
     * The message text shows that txtT and txtA hold the two halves of the blood-pressure pair and
     * txtTa the temperature; every field is read as text and parsed again on each interpretation.
     */
    private TextView txtT, txtA, txtFC, txtSpo2, txtTa, txtFR, txtPeso, txtTalla;


    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated with attachToRoot false because the fragment manager attaches the returned view
        // itself.
        View vista = inflater.inflate(R.layout.fragment_home, container, false);

        txtT = vista.findViewById(R.id.txtT);
        txtA = vista.findViewById(R.id.txtA);
        txtFC = vista.findViewById(R.id.txtFC);
        txtSpo2 = vista.findViewById(R.id.txtSpo2);
        txtTa = vista.findViewById(R.id.txtTa);
        txtFR = vista.findViewById(R.id.txtFR);
        txtPeso = vista.findViewById(R.id.txtPeso);
        txtTalla = vista.findViewById(R.id.txtTalla);

        btnLimpiar = vista.findViewById(R.id.btnLimpiar);
        btnInterpretar = vista.findViewById(R.id.btnInterpretar);
        btnGuardar = vista.findViewById(R.id.btnGuardar);

        btnLimpiar.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Limpiar();
            }
        });

        btnInterpretar.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Flag 0 only shows the interpretation; the save button passes 1, which also
                // stores the message and clears the fields.
                Interpretacion(0);
            }
        });

        btnGuardar.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Interpretacion(1);
            }
        });

        //ADS:
        MobileAds.initialize(getContext(), "ca-app-pub-0000000000000000~0000000000");
        // Requested here so the ad has time to load before the first interpretation; if it is not
        // ready by then, that interpretation goes without an ad.
        mInterstitialAd = new InterstitialAd(getContext());
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        //END ADS

        return vista;
    }

    /**
     * Empties all eight fields; it is called by the clear button and after a save, and any
     * exception it meets is swallowed.
     */
    private void Limpiar(){
        try {
            txtT.setText("");
            txtA.setText("");
            txtFC.setText("");
            txtSpo2.setText("");
            txtTa.setText("");
            txtFR.setText("");
            txtPeso.setText("");
            txtTalla.setText("");
        }
        catch (Exception ex){
        }
    }

    private void Interpretacion(int valor){
        AlertDialog.Builder alerta;
        String mensaje = "";
        try {
            // Uses the host activity as context; this one builder serves whichever of the three
            // dialogs ends up shown.
            alerta = new AlertDialog.Builder(getActivity());
            // The single & evaluates every operand, and the warning appears only when all eight
            // fields are empty; a field holding just a space counts as filled, then fails to parse
            // below and ends in the MsmNegativo message.
            if(txtT.getText().toString().equals("") &
                txtA.getText().toString().equals("") &
                txtFC.getText().toString().equals("") &
                txtSpo2.getText().toString().equals("") &
                txtTa.getText().toString().equals("") &
                txtFR.getText().toString().equals("") &
                txtPeso.getText().toString().equals("") &
                txtTalla.getText().toString().equals("")
            ){
                alerta.setMessage(R.string.MsmVacio).setTitle(R.string.Advertencia).setPositiveButton(R.string.Aceptar, null).show();
            }
            else{
                // A value of 0.0 means "not given": empty or non-numeric text throws in
                // Double.valueOf, the empty catch leaves 0.0, and the > 0.0 checks below skip that
                // sign; negative entries are skipped the same way.
                Double iT, iA, iFC, iSpo2, iTa, iFR, iPeso, iTalla;
                iT = 0.0;
                iA = 0.0;
                iFC = 0.0;
                iSpo2 = 0.0;
                iTa = 0.0;
                iFR = 0.0;
                iPeso = 0.0;
                iTalla = 0.0;
                try{
                    iT = Double.valueOf(txtT.getText().toString());
                }catch(Exception ex){}
                try{
                    iA = Double.valueOf(txtA.getText().toString());
                }catch(Exception ex){}
                try{
                    iFC = Double.valueOf(txtFC.getText().toString());
                }catch(Exception ex){}
                try{
                    iSpo2 = Double.valueOf(txtSpo2.getText().toString());
                }catch(Exception ex){}
                try{
                    iTa = Double.valueOf(txtTa.getText().toString());
                }catch(Exception ex){}
                try{
                    iFR = Double.valueOf(txtFR.getText().toString());
                }catch(Exception ex){}
                try{
                    iPeso = Double.valueOf(txtPeso.getText().toString());
                }catch(Exception ex){}
                try{
                    iTalla = Double.valueOf(txtTalla.getText().toString());
                }catch(Exception ex){}

                // Both halves must be positive, so a lone first or second value produces no
                // blood-pressure line at all.
                if(iT > 0.0 & iA > 0.0){
                    // A high value outweighs a low one, so a mixed pair such as 150 and 55 reads
                    // as Hipertensión, not Hipotenso.
                    if((iT < 90.0 || iA < 60.0) & iT < 140.0 & iA < 90.0){
                        // Example 85/70: 85 is under 90, and both values are under 140 and 90, so
                        // the result is Hipotenso; the "\\" literal puts one backslash between the
                        // typed values, giving 85\70.
                        mensaje += "▪ Tensión Arterial (T/A): "+ txtT.getText().toString()+"\\"+ txtA.getText().toString() +" mm Hg" + "\n";
                        mensaje += "  -> Hipotenso" + "\n";
                    }
                    else if(iT >= 140.0 || iA >= 90.0){
                        mensaje += "▪ Tensión Arterial (T/A): "+ txtT.getText().toString()+"\\"+ txtA.getText().toString() +" mm Hg" + "\n";
                        mensaje += "  -> Hipertensión" + "\n";
                    }
                    else{
                        // Example 120/80: neither value is below 90/60 and neither reaches 140/90,
                        // so the reading is normal.
                        mensaje += "▪ Tensión Arterial (T/A): "+ txtT.getText().toString()+"\\"+ txtA.getText().toString() +" mm Hg" + "\n";
                        mensaje += "  -> Rangos Normales" + "\n";
                    }
                }

                // The normal band is 60 to 100 inclusive; 100 is normal and 101 is Taquicardia.
                if(iFC > 0.0) {
                    if (iFC < 60.0) {
                        mensaje += "▪ Frecuencia Cardíaca (FC): " + txtFC.getText().toString() + " ppm" + "\n";
                        mensaje += "  -> Bradicardia" + "\n";
                    } else if (iFC > 100.0) {
                        mensaje += "▪ Frecuencia Cardíaca (FC): " + txtFC.getText().toString() + " ppm" + "\n";
                        mensaje += "  -> Taquicardia" + "\n";
                    } else {
                        mensaje += "▪ Frecuencia Cardíaca (FC): " + txtFC.getText().toString() + " ppm" + "\n";
                        mensaje += "  -> Rangos Normales" + "\n";
                    }
                }

                // Exactly 95 counts as normal, while 94.9 is Desaturación.
                if(iSpo2 > 0.0){
                    if(iSpo2<95.0){
                        mensaje += "▪ Saturación Oxígeno (Spo2): "+ txtSpo2.getText().toString()+ " %" +"\n";
                        mensaje += "  -> Desaturación" + "\n";
                    }
                    else{
                        mensaje += "▪ Saturación Oxígeno (Spo2): "+ txtSpo2.getText().toString()+ " %" +"\n";
                        mensaje += "  -> Rangos Normales" + "\n";
                    }
                }

                // The bands are half-open and tested top-down, so the first match wins; for
                // example, 38.1 is Fiebre leve, not Febrícula.
                if(iTa > 0.0) {
                    if (iTa < 28.0) {
                        mensaje += "▪ Temperatura (Tª): " + txtTa.getText().toString() + " °C" + "\n";
                        mensaje += "  -> Hipotermia severa" + "\n";
                    } else if (iTa >= 28.0 & iTa < 32.0) {
                        mensaje += "▪ Temperatura (Tª): " + txtTa.getText().toString() + " °C" + "\n";
                        mensaje += "  -> Hipotermia moderada" + "\n";
                    } else if (iTa >= 32.0 & iTa < 35.0) {
                        mensaje += "▪ Temperatura (Tª): " + txtTa.getText().toString() + " °C" + "\n";
                        mensaje += "  -> Hipotermia leve" + "\n";
                    } else if (iTa >= 37.1 & iTa < 38.1) {
                        mensaje += "▪ Temperatura (Tª): " + txtTa.getText().toString() + " °C" + "\n";
                        mensaje += "  -> Febrícula" + "\n";
                    } else if (iTa >= 38.1 & iTa < 38.5) {
                        mensaje += "▪ Temperatura (Tª): " + txtTa.getText().toString() + " °C" + "\n";
                        mensaje += "  -> Fiebre leve" + "\n";
                    } else if (iTa >= 38.5 & iTa < 39.0) {
                        mensaje += "▪ Temperatura (Tª): " + txtTa.getText().toString() + " °C" + "\n";
                        mensaje += "  -> Fiebre moderada" + "\n";
                    } else if (iTa >= 39) {
                        mensaje += "▪ Temperatura (Tª): " + txtTa.getText().toString() + " °C" + "\n";
                        mensaje += "  -> Fiebre alta" + "\n";
                    } else {
                        // Reached from 35.0 up to just under 37.1 (for example 36.5), the only
                        // range that no earlier branch covers.
                        mensaje += "▪ Temperatura (Tª): " + txtTa.getText().toString() + " °C" + "\n";
                        mensaje += "  -> Rangos Normales" + "\n";
                    }
                }

                // 15 to 20 inclusive is normal; 14 gives Bradipnea and 21 gives Taquipnea.
                if(iFR > 0.0){
                    if(iFR<15.0){
                        mensaje += "▪ Frecuencia Respiratoria (FR): "+ txtFR.getText().toString()+ " rpm" +"\n";
                        mensaje += "  -> Bradipnea" + "\n";
                    }
                    else if(iFR > 20.0){
                        mensaje += "▪ Frecuencia Respiratoria (FR): "+ txtFR.getText().toString()+ " rpm" +"\n";
                        mensaje += "  -> Taquipnea" + "\n";
                    }
                    else{
                        mensaje += "▪ Frecuencia Respiratoria (FR): "+ txtFR.getText().toString()+ " rpm" +"\n";
                        mensaje += "  -> Rangos Normales" + "\n";
                    }
                }

                // An exception inside this block is caught here, so the lines already added for
                // the other signs are still shown.
                try {
                    if (iPeso > 0.0 & iTalla > 0.0) {
                        // Weight divided by height squared, so talla must be in metres: 70 kg at
                        // 1.75 m gives 70 / 3.0625 ≈ 22.86, the normal band, while 175 typed as
                        // centimetres gives about 0.0023 and falls into Peso bajo.
                        Double IMC = iPeso / (iTalla * iTalla);
                        if (IMC < 18.0) {
                            // String.format without a Locale uses the device's default format
                            // locale, so the decimal separator may be a comma.
                            mensaje += "▪ Índice Masa Corporal (IMC): " + String.format("%.2f", IMC) + "\n";
                            mensaje += "  -> Peso: " + txtPeso.getText().toString() + " Kg" + " - Talla: " + txtTalla.getText().toString() + " m" + "\n";
                            mensaje += "  -> Peso bajo" + "\n";
                        } else if (IMC >= 18.0 && IMC < 25.0) {
                            mensaje += "▪ Índice Masa Corporal (IMC): " + String.format("%.2f", IMC) + "\n";
                            mensaje += "  -> Peso: " + txtPeso.getText().toString() + " Kg" + " - Talla: " + txtTalla.getText().toString() + " m" + "\n";
                            mensaje += "  -> Nomal" + "\n";
                        } else if (IMC >= 25.0 && IMC < 30.0) {
                            mensaje += "▪ Índice Masa Corporal (IMC): " + String.format("%.2f", IMC) + "\n";
                            mensaje += "  -> Peso: " + txtPeso.getText().toString() + " Kg" + " - Talla: " + txtTalla.getText().toString() + " m" + "\n";
                            mensaje += "  -> Sobrepeso" + "\n";
                        } else if (IMC >= 30.0 && IMC < 35.0) {
                            mensaje += "▪ Índice Masa Corporal (IMC): " + String.format("%.2f", IMC) + "\n";
                            mensaje += "  -> Peso: " + txtPeso.getText().toString() + " Kg" + " - Talla: " + txtTalla.getText().toString() + " m" + "\n";
                            mensaje += "  -> Obesidad Grado I" + "\n";
                        } else if (IMC >= 35.0 && IMC < 40.0) {
                            mensaje += "▪ Índice Masa Corporal (IMC): " + String.format("%.2f", IMC) + "\n";
                            mensaje += "  -> Peso: " + txtPeso.getText().toString() + " Kg" + " - Talla: " + txtTalla.getText().toString() + " m" + "\n";
                            mensaje += "  -> Obesidad Grado II" + "\n";
                        } else {
                            mensaje += "▪ Índice Masa Corporal (IMC): " + String.format("%.2f", IMC) + "\n";
                            mensaje += "  -> Peso: " + txtPeso.getText().toString() + " Kg" + " - Talla: " + txtTalla.getText().toString() + " m" + "\n";
                            mensaje += "  -> Obesidad Morbida" + "\n";
                        }
                    }
                }catch (Exception ex){

                }

                // The message is empty when some field had text but no sign produced a line:
                // values that don't parse, one blood-pressure half without the other, or a weight
                // without a height.
                if(mensaje.equals("")){
                    alerta.setMessage(R.string.MsmNegativo).setTitle(R.string.Advertencia).setPositiveButton(R.string.Aceptar, null).show();
                }
                else{
                    //ADS

                    if (mInterstitialAd.isLoaded()) {
                        // The ad is shown before the result dialog is built; both come from the
                        // same click.
                        mInterstitialAd.show();
                    } else {
                        Log.d("TAG", "The interstitial wasn't loaded yet.");
                    }
                    //END ADS

                    if(valor == 1){
                        // Newlines become <br> because Html.fromHtml treats them as plain
                        // whitespace, and <small> shrinks the whole text.
                        alerta.setMessage(Html.fromHtml("<small>"+mensaje.replace("\n", "<br>")+"</small>")).setTitle(R.string.Guardar).setPositiveButton(R.string.Aceptar, null).show();
                        // The plain-text message, with its newline separators, is what gets
                        // stored, not the HTML version shown in the dialog.
                        new BD(getContext()).Insert(mensaje);
                        Toast.makeText(getContext(), "Información guardada correctamente", Toast.LENGTH_SHORT).show();
                        // Clearing after the insert is what sets Guardar apart from Interpretar;
                        // the interpret branch leaves the fields as they are so they can be
                        // edited.
                        Limpiar();
                    }else{
                        alerta.setMessage(Html.fromHtml("<small>"+mensaje.replace("\n", "<br>")+"</small>")).setTitle(R.string.Interpretar).setPositiveButton(R.string.Aceptar, null).show();
                    }
                }
            }
        }catch (Exception ex) {
        }
    }
}
