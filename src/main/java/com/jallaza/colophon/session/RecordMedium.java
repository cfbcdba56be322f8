package com.jallaza.colophon.session;

import kotlinx.coroutines.flow.Flow;
import org.jallaza.colophon.StorageException;

import java.util.List;

/**
 * A group's storage medium: it lists, reads and writes the group's records, reads its blobs and
 * reports its changes.
 */
public interface RecordMedium {
    /** Lists every record the medium holds. */
    List<MediumEntry> listing();

    /** The bytes of the record with this name. */
    byte[] read(String name);

    /** Persist these writes. */
    void write(List<MediumWrite> writes);

    /** The medium's change feed. */
    Flow<StorageChange> changes();

    /**
     * Only readBlob declares checked exceptions, so callers must handle an invalid path or an
     * unavailable medium.
     */
    byte[] readBlob(String name) throws StorageException.InvalidPath, StorageException.Unavailable;
}
