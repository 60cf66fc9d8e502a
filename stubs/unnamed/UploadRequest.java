// Stand-in for the measurement library's upload request (no member is read).
package unnamed;

public interface UploadRequest {
}
