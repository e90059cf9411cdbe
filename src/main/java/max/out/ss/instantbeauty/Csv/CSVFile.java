package max.out.ss.instantbeauty.Csv;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * Reads a CSV file as its lines split on every comma; the importers rejoin columns that may
 * themselves hold commas.
 */
public class CSVFile {

    InputStream inputStream;

    public CSVFile(InputStream inputStream) {
        this.inputStream = inputStream;
    }

    public ArrayList<String[]> read() throws IOException {
        ArrayList<String[]> resultList = new ArrayList<>();
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
        try {
            String csvLine;
            while ((csvLine = reader.readLine()) != null) {
                resultList.add(csvLine.split(",", -1));
            }
        } finally {
            reader.close();
        }
        return resultList;
    }
}
