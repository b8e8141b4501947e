package com.att.ocnpmgmt.aaf_edge.service.rs;

import com.att.ocnpmgmt.aaf_edge.model.K8AuthnInput;
import com.att.ocnpmgmt.aaf_edge.model.K8AuthnOutput;
import com.att.ocnpmgmt.aaf_edge.model.K8AuthzInput;
import com.att.ocnpmgmt.aaf_edge.model.K8AuthzOutput;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;

import java.net.HttpURLConnection;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.springframework.web.bind.annotation.RequestBody;

/**
 * Rest Service for taking authN & authZ requests from Kubernetes and relaying the response from an AAF
 */
@Api(value = "/v1")
@Produces(MediaType.APPLICATION_JSON)
public interface RestService {

    /**
     * @return a message with the status of the AAF service
     */
    @GET
    @Produces(MediaType.TEXT_PLAIN)
    @ApiOperation(value = "Display the status of the service",
            notes = "A page to verify that we are running without having to make an AAF request",
            response = String.class)
    @ApiResponses(value = {
            @ApiResponse(code = HttpURLConnection.HTTP_NOT_FOUND, message = "Service not available"),
            @ApiResponse(code = HttpURLConnection.HTTP_INTERNAL_ERROR, message = "Unexpected Runtime error")
    })
    String welcome();

    /**
     * @param request K8AuthnInput request body from Kubernetes
     * @return a K8AuthnOutput object with relevant authentication information
     * @see K8AuthnInput
     * @see K8AuthnOutput
     */
    @POST
    @Path("/authn")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @ApiOperation(value = "Respond with a kubernetes api server authentication object",
            notes = "Returns a JSON object with data requried by kubernetes. See https://docs.example/pages/viewpage.action?pageId=529072259",
            response = K8AuthnOutput.class
    )
    @ApiResponses(value = {
            @ApiResponse(code = HttpURLConnection.HTTP_NOT_FOUND, message = "Service not available"),
            @ApiResponse(code = HttpURLConnection.HTTP_INTERNAL_ERROR, message = "Unexpected Runtime error")
    })
    K8AuthnOutput authentication(
            @ApiParam(value = "K8 authentication request", required = true) @RequestBody K8AuthnInput request);

    /**
     * @param request K8AuthzInput request body from Kubernetes
     * @return a K8AuthzOutput Object with all of the relevant authorization information
     * @see K8AuthzInput
     * @see K8AuthzOutput
     */
    @POST
    @Path("/authz")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @ApiOperation(value = "Respond with a kubernetes api server authorization object",
            notes = "Returns a JSON object with data requried by kubernetes. See http://kubernetes.io/docs/admin/authorization/#request-payloads",
            response = K8AuthzOutput.class,
            consumes = MediaType.APPLICATION_JSON, produces = MediaType.APPLICATION_JSON)
    @ApiResponses(value = {
            @ApiResponse(code = HttpURLConnection.HTTP_NOT_FOUND, message = "Service not available"),
            @ApiResponse(code = HttpURLConnection.HTTP_INTERNAL_ERROR, message = "Unexpected Runtime error")
    })
    K8AuthzOutput authorization(
            @ApiParam(value = "K8 authorization request", required = true) @RequestBody K8AuthzInput request);

    /**
     * @param plaintext The raw text to encrypt
     * @return A string of the encrypted text
     * @see com.att.ocnpmgmt.aaf_edge.service.KeyService
     */
    @GET
    @Path("/encrypt/{plaintext}")
    @Produces(MediaType.TEXT_PLAIN)
    @ApiOperation(value = "Encrypt text",
            notes = "Encrypts text so that users can store passwords that the /authn endpoint can decrypt",
            response = String.class)
    @ApiResponses(value = {
            @ApiResponse(code = HttpURLConnection.HTTP_OK, message = "Encryption Succeeded"),
            @ApiResponse(code = HttpURLConnection.HTTP_NOT_FOUND, message = "Service not available"),
            @ApiResponse(code = HttpURLConnection.HTTP_INTERNAL_ERROR, message = "Unexpected Runtime error")
    })
    String encrypt(@ApiParam(value = "Text to encrypt", required = true) @PathParam("plaintext") String plaintext);

    /**
     * @param namespace The kubernetes namespace name
     * @param token     The kubernetes token
     * @return A kubeconfig file with all relevent configuration, as a download
     */
    @GET
    @Path("/config/{namespace}/{token}")
    @Produces(MediaType.APPLICATION_OCTET_STREAM)
    @ApiOperation(value = "Downloads KubeConfig",
            notes = "Generates and Downloads KubeConfig to be used for authentication",
            response = String.class)
    @ApiResponses(value = {
            @ApiResponse(code = HttpURLConnection.HTTP_OK, message = "Download Succeeded"),
            @ApiResponse(code = HttpURLConnection.HTTP_NOT_FOUND, message = "Service not available"),
            @ApiResponse(code = HttpURLConnection.HTTP_INTERNAL_ERROR, message = "Unexpected Runtime error")
    })
    Response downloadConfig(
            @ApiParam(value = "Kubernetes Namespace", required = true) @PathParam("namespace") String namespace,
            @ApiParam(value = "Kubernetes Token", required = true) @PathParam("token") String token);

    /**
     * @param namespace The kubernetes namespace name
     * @param token     The kubernetes token
     * @return A kubeconfig file with all relevent configuration
     */
    @GET
    @Path("/config/{namespace}/{token}/view")
    @Produces(MediaType.TEXT_PLAIN)
    @ApiOperation(value = "Generates KubeConfig",
            notes = "Generates KubeConfig to be used for authentication",
            response = String.class)
    @ApiResponses(value = {
            @ApiResponse(code = HttpURLConnection.HTTP_OK, message = "Generation Succeeded"),
            @ApiResponse(code = HttpURLConnection.HTTP_NOT_FOUND, message = "Service not available"),
            @ApiResponse(code = HttpURLConnection.HTTP_INTERNAL_ERROR, message = "Unexpected Runtime error")
    })
    String genConfig(
            @ApiParam(value = "Kubernetes Namespace", required = true) @PathParam("namespace") String namespace,
            @ApiParam(value = "Kubernetes Token", required = true) @PathParam("token") String token);
}
