// Stand-in for Play services' DriveFolder and its DriveFileResult: the root folder; each file keeps its metadata in a side file.
package com.google.android.gms.drive;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.drive.query.Query;
import com.google.android.gms.drive.query.SortableField;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * Each file's metadata goes to a Properties side file named after it plus .meta, every value as a
 * string, with the modified date set to now, and queryChildren reads them back; unlike Play
 * services, DriveFileResult gives no file and createFile writes no contents.
 */
public class DriveFolder {
    private final File folder;

    DriveFolder(File folder) {
        this.folder = folder;
    }

    public PendingResult<DriveApi.MetadataBufferResult> queryChildren(GoogleApiClient client, Query query) {
        List<Metadata> found = new ArrayList<>();
        try {
            for (File file : folder.listFiles((dir, name) -> name.endsWith(".meta"))) {
                Properties properties = new Properties();
                try (InputStream in = new FileInputStream(file)) {
                    properties.load(in);
                }
                Metadata metadata = new Metadata(file.getName().replace(".meta", ""), properties);
                if (query.matches(metadata)) {
                    found.add(metadata);
                }
            }
        } catch (IOException e) {
            return buffer(new Status(8, e.toString()), found);
        }
        found.sort(query.sortOrder);
        return buffer(new Status(0, null), found);
    }

    public PendingResult<DriveFileResult> createFile(GoogleApiClient client, MetadataChangeSet changeSet, DriveContents contents) {
        Properties properties = new Properties();
        for (Map.Entry<String, Object> entry : changeSet.bundle.values.entrySet()) {
            properties.setProperty(entry.getKey(), String.valueOf(entry.getValue()));
        }
        properties.setProperty(SortableField.MODIFIED_DATE.getName(), Long.toString(System.currentTimeMillis()));
        try (OutputStream out = new FileOutputStream(new File(folder, contents.file.getName() + ".meta"))) {
            properties.store(out, null);
        } catch (IOException e) {
            return new PendingResult<DriveFileResult>(() -> new Status(8, e.toString()));
        }
        return new PendingResult<DriveFileResult>(() -> new Status(0, null));
    }

    private static PendingResult<DriveApi.MetadataBufferResult> buffer(Status status, List<Metadata> found) {
        return new PendingResult<DriveApi.MetadataBufferResult>(new DriveApi.MetadataBufferResult() {
            @Override
            public Status getStatus() {
                return status;
            }

            @Override
            public MetadataBuffer getMetadataBuffer() {
                return new MetadataBuffer(found);
            }
        });
    }

    public interface DriveFileResult extends Result {
    }
}
