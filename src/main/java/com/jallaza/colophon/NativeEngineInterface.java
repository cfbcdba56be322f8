/*
 * Declares the engine's operations, going by their signatures: reads by namespace and key, begin
 * steps that take an artifact and return a PreparedAction, a commit that takes a HostAction and
 * artifacts, merging of record bytes keyed by string, and an unlock split into a call that yields
 * AgreementStep items and a call that takes UnlockResult items.
 */
package com.jallaza.colophon;

import java.util.List;
import java.util.Map;

import kotlin.ULong;

public interface NativeEngineInterface {
    /**
     * The interface holds the one Companion instance; Companion has no members, so COMPANION
     * carries no behaviour.
     */
    Companion COMPANION = Companion.$$INSTANCE;

    AccountDenial access(String namespace, String key);

    PreparedAction beginApprove(byte[] secret_key, GrantOptions options, String address, byte[] artifact);

    BlobWriteOutcome beginBlob(String namespace, String key, String content_type, byte[] data);

    PreparedAction beginRevoke(String namespace, String key, byte[] artifact);

    List<AgreementStep> beginUnlock();

    PreparedAction beginWrite(String namespace, String key, byte[] value, String address, byte[] artifact);

    byte[] checkpoint(byte[] key);

    ChangeSummary commit(HostAction authority, List<byte[]> artifacts);

    void finishUnlockMany(List<UnlockResult> results);

    String id();

    List<LedgerEntry> ledger();

    long liveGeneration_qJGtvoU(String namespace, byte[] key, String address);

    Member me();

    List<Member> members();

    /**
     * merge and mergeObserved both take record bytes keyed by string and return a ChangeSummary;
     * mergeObserved also takes a string-to-string map.
     */
    ChangeSummary merge(Map<String, byte[]> records);

    ChangeSummary mergeObserved(Map<String, byte[]> records, Map<String, String> observed);

    BlobReadOutcome openBlobChunk_k571xdo(String namespace, String key, int offset, byte[] max, String address);

    OperationOutcome operationAt(String namespace, String key, String at);

    JsonOutcome query(String namespace, String expression, byte[] key, String address);

    Map<String, byte[]> records();

    Map<String, byte[]> recordsAt(List<String> prefixes);

    long revision_s_VKNKU();

    Map<String, ULong> revisions();

    void setSource(HostSource source);

    void updateVersions(Map<String, String> entries);

    long verifyBatch_j8A87jM(int limit);

    EngineWork work();

    final class Companion {
        static final Companion $$INSTANCE = new Companion();

        private Companion() {
        }
    }
}
