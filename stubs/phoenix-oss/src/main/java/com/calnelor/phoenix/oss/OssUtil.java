// Stand-in for the maker's phoenix-oss library (not served): uploads, downloads and links for stored files, handing on to the storage client of part 088_storageclient; written from its callers.
package com.calnelor.phoenix.oss;

import com.calnelor.taxware.architecture.g1.storageclient.StorageServiceClientBuilder;
import com.calnelor.taxware.architecture.g1.storageclient.StorageServiceClientConfiguration;
import com.calnelor.taxware.architecture.g1.storageclient.model.StorageServiceClient;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.http.MediaTypeFactory;
import org.springframework.util.StreamUtils;
import org.springframework.util.StringUtils;

/**
 * Keys are module/yyyyMMdd/name, with a random folder before the name when unique is true, so that
 * files of the same name never replace each other. The storage clients are built on first use, so
 * an application without storage settings still starts.
 */
public class OssUtil {

    private final OssProperties properties;

    private volatile StorageServiceClient client;

    private volatile StorageServiceClient internalClient;

    public OssUtil(OssProperties properties) {
        this.properties = properties;
    }

    public String uploadFile(String localPath, Module module, boolean unique) throws IOException {
        return upload(client(), localPath, module, unique);
    }

    /**
     * As uploadFile, through the internal endpoint when one is set.
     */
    public String uploadFileInternal(String localPath, Module module, boolean unique) throws IOException {
        return upload(internalClient(), localPath, module, unique);
    }

    public String uploadFileByInputStream(String fileName, InputStream inputStream, Module module, boolean unique) {
        String key = buildKey(fileName, module, unique);
        client().putObject(properties.getBucket(), key, inputStream);
        return key;
    }

    /**
     * A time-limited link straight to the storage.
     */
    public String fileKeyToDownloadUrl(String key) {
        return client().generatePresignGetUrl(properties.getBucket(), key, properties.getUrlExpireHours()).getUrl();
    }

    /**
     * A link through the file service's download endpoint, which checks the caller before it
     * streams the file.
     */
    public String fileKeyToDownloadUrlViaPlatform(String key) {
        String base = properties.getPlatformUrl().replaceAll("/+$", "");
        return base + "/api/v1/file/security/download?key=" + URLEncoder.encode(key, StandardCharsets.UTF_8);
    }

    /**
     * Streams the file into the response, as an attachment named displayName (default: the key's
     * last part) or, when attachment is false, for viewing inline.
     */
    public void download(HttpServletRequest request, HttpServletResponse response, String key, String displayName,
                         boolean attachment) throws IOException {
        String name = StringUtils.hasText(displayName) ? displayName : key.substring(key.lastIndexOf('/') + 1);
        response.setContentType(MediaTypeFactory.getMediaType(name).map(Object::toString).orElse("application/octet-stream"));
        String encoded = URLEncoder.encode(name, StandardCharsets.UTF_8).replace("+", "%20");
        response.setHeader("Content-Disposition", (attachment ? "attachment" : "inline") + "; filename*=UTF-8''" + encoded);
        try (InputStream in = open(client(), key)) {
            StreamUtils.copy(in, response.getOutputStream());
        }
        response.flushBuffer();
    }

    public void downloadInternal(OutputStream outputStream, String key) throws IOException {
        try (InputStream in = open(internalClient(), key)) {
            StreamUtils.copy(in, outputStream);
        }
    }

    public void downLoadToLocalPath(String key, String localPath) throws IOException {
        Path target = Paths.get(localPath);
        if (target.getParent() != null) {
            Files.createDirectories(target.getParent());
        }
        try (InputStream in = open(client(), key)) {
            Files.copy(in, target, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    private String upload(StorageServiceClient storage, String localPath, Module module, boolean unique) throws IOException {
        File file = new File(localPath);
        String key = buildKey(file.getName(), module, unique);
        try (InputStream in = new FileInputStream(file)) {
            storage.putObject(properties.getBucket(), key, in);
        }
        return key;
    }

    private InputStream open(StorageServiceClient storage, String key) {
        return storage.getObject(properties.getBucket(), key).getStorageObject().getObjectContent();
    }

    private static String buildKey(String fileName, Module module, boolean unique) {
        String name = fileName.substring(fileName.replace('\\', '/').lastIndexOf('/') + 1);
        String day = new SimpleDateFormat("yyyyMMdd").format(new Date());
        return module.value() + "/" + day + "/" + (unique ? UUID.randomUUID().toString().replace("-", "") + "/" : "") + name;
    }

    private StorageServiceClient client() {
        if (client == null) {
            synchronized (this) {
                if (client == null) {
                    client = build(properties.getEndpoint());
                }
            }
        }
        return client;
    }

    private StorageServiceClient internalClient() {
        if (!StringUtils.hasText(properties.getInternalEndpoint())) {
            return client();
        }
        if (internalClient == null) {
            synchronized (this) {
                if (internalClient == null) {
                    internalClient = build(properties.getInternalEndpoint());
                }
            }
        }
        return internalClient;
    }

    private StorageServiceClient build(String endpoint) {
        StorageServiceClientConfiguration configuration = new StorageServiceClientConfiguration();
        configuration.setStorageType(properties.getStorageType());
        configuration.setRegionEndpoint(endpoint);
        configuration.setSecretId(properties.getSecretId());
        configuration.setSecretKey(properties.getSecretKey());
        configuration.setAppId(properties.getAppId());
        try {
            return StorageServiceClientBuilder.custom().withConfig(configuration).build();
        } catch (Exception e) {
            throw new IllegalStateException("object storage is not configured (phoenix.oss.*): " + e.getMessage(), e);
        }
    }
}
