/*
 * Keeps a history of text entries, each stamped with the current time, in one SQLite table named
 * Historial. Select reads them back as DashboardViewModel objects, newest first. Insert, Select
 * and Delete each open the database and close it before returning, so no connection is held
 * between calls.
 */
package lansaren.signosvitales;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import lansaren.signosvitales.ui.dashboard.DashboardViewModel;

public class BD extends SQLiteOpenHelper {

    private static final String Nombre_BD = "SVA";
    private static final int Version = 1;
    /**
     * With AUTOINCREMENT, SQLite never reuses an Id after a delete. Select reads columns by index,
     * so it relies on the order Id, Fecha, Descripcion.
     */
    private static final String ScriptT1 = "CREATE TABLE Historial (Id INTEGER PRIMARY KEY AUTOINCREMENT, Fecha TEXT NOT NULL, Descripcion TEXT NOT NULL)";

    public BD(Context context) {super(context, Nombre_BD, null, Version);}

    @Override
    public void onCreate(SQLiteDatabase db) {db.execSQL(ScriptT1);}

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Raising Version discards every stored entry, because the table is dropped and created
        // again empty.
        db.execSQL("DROP TABLE IF EXISTS Historial");
        db.execSQL(ScriptT1);
    }

    //Métodos CRUD
    public void Insert(String Valor){
        SQLiteDatabase d = this.getWritableDatabase();

        if (d != null) {
            Date fecha = new Date();
            // The pattern puts the day first and uses a 24-hour clock. Because Fecha text sorted
            // alphabetically would not be in time order, Select sorts by Id instead.
            SimpleDateFormat formateador = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");

            // A null Id lets SQLite assign the next id, and the two values are bound through the ?
            // placeholders.
            String sql = "INSERT INTO Historial(Id, Fecha, Descripcion) VALUES (null, ?, ?)";
            d.execSQL(sql, new Object[]{formateador.format(fecha), String.valueOf(Valor)});
            d.close();
        }
    }
    public List<DashboardViewModel> Select(){
        List<DashboardViewModel> Historial = new ArrayList<>();
        SQLiteDatabase d = this.getReadableDatabase();

        // Ids only grow, so sorting by Id descending puts the newest entry first.
        Cursor Tabla = d.rawQuery("SELECT * FROM Historial ORDER BY Id DESC", null);
        // On an empty table moveToFirst returns false, and the method returns an empty list.
        if(Tabla.moveToFirst()){
            do{Historial.add(new DashboardViewModel(Tabla.getInt(0), Tabla.getString(1), Tabla.getString(2)));}
            while(Tabla.moveToNext());
        }
        Tabla.close();
        d.close();

        return Historial;
    }
    public void Delete(int Id){
        SQLiteDatabase d = this.getWritableDatabase();

        if(d != null){
            String sql = "DELETE FROM Historial WHERE Id = " + Id;
            d.execSQL(sql);
            d.close();
        }
    }
}
