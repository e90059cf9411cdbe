package max.out.ss.instantbeauty.ShapeCollagePackage.ImageGallery;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.util.ArrayList;

import max.out.ss.instantbeauty.Databbase.DatabaseHandler;

public class FolderAdapter extends RecyclerView.Adapter<FolderAdapter.MyViewHolder> {

    public FolderAdapter(Activity activity, Context mContext, ArrayList<File> folder_path, int width, int height, DatabaseHandler databaseHandler, ProgressDialog progressDialog) {
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public MyViewHolder(View view) {
            super(view);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return 0;
    }
}
