package com.att.aft.dme2.internal.grm.v1;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * JAXB treats this class as the registry for the package. It reads the return type of each create
 * method to learn which classes it can bind. A context built from the package name finds its
 * classes only through this registry, so a class whose factory method is removed here can drop out
 * of that context. A new bound class added to the package likewise needs its own create method
 * here. JAXB finds the methods by reflection, so their order and grouping carry no meaning.
 */
@XmlRegistry
public class ObjectFactory {
  
  /**
   * The class has no fields, so every instance behaves the same and none needs setting up. The
   * public no-argument constructor lets JAXB or a caller create the factory by reflection.
   */
  public ObjectFactory() {
    // No-op
  }

  /**
   * Create a new GetUpdatableProfilesRequest Object.
   * 
   * @return new GetUpdatableProfilesRequest Object
   */
  public GetUpdatableProfilesRequest createGetUpdatableProfilesRequest() {
    // Like every create method below, this builds a new object on each call and never returns null
    // or a shared instance. The result starts in whatever state the class's own no-argument
    // constructor gives it.
    return new GetUpdatableProfilesRequest();
  }

  /**
   * Create a new DeleteServiceVersionDefinitionResponse Object.
   * 
   * @return new DeleteServiceVersionDefinitionResponse Object
   */
  public DeleteServiceVersionDefinitionResponse createDeleteServiceVersionDefinitionResponse() {
    return new DeleteServiceVersionDefinitionResponse();
  }

  /**
   * Create a new CloneContainerConfigRequest Object.
   * 
   * @return new CloneContainerConfigRequest Object
   */
  public CloneContainerConfigRequest createCloneContainerConfigRequest() {
    return new CloneContainerConfigRequest();
  }

  /**
   * Create a new FindServiceEndPointByCVDRequest Object.
   * 
   * @return new FindServiceEndPointByCVDRequest Object
   */
  public FindServiceEndPointByCVDRequest createFindServiceEndPointByCVDRequest() {
    return new FindServiceEndPointByCVDRequest();
  }

  /**
   * Create a new FindServiceDefinitionRequest Object.
   * 
   * @return new FindServiceDefinitionRequest Object
   */
  public FindServiceDefinitionRequest createFindServiceDefinitionRequest() {
    return new FindServiceDefinitionRequest();
  }

  /**
   * Create a new SaveIPAddressRequest Object.
   * 
   * @return new SaveIPAddressRequest Object
   */
  public SaveIPAddressRequest createSaveIPAddressRequest() {
    return new SaveIPAddressRequest();
  }

  /**
   * Create a new FindServiceEndPointByCIResponse Object.
   * 
   * @return new FindServiceEndPointByCIResponse Object
   */
  public FindServiceEndPointByCIResponse createFindServiceEndPointByCIResponse() {
    return new FindServiceEndPointByCIResponse();
  }

  /**
   * Create a new UpdateServiceEndPointRequest Object.
   * 
   * @return new UpdateServiceEndPointRequest Object
   */
  public UpdateServiceEndPointRequest createUpdateServiceEndPointRequest() {
    return new UpdateServiceEndPointRequest();
  }

  /**
   * Create a new AddManagedResourceResponse Object.
   * 
   * @return new AddManagedResourceResponse Object
   */
  public AddManagedResourceResponse createAddManagedResourceResponse() {
    return new AddManagedResourceResponse();
  }

  /**
   * Create a new UpdateContainerInstanceRequest Object.
   * 
   * @return new UpdateContainerInstanceRequest Object
   */
  public UpdateContainerInstanceRequest createUpdateContainerInstanceRequest() {
    return new UpdateContainerInstanceRequest();
  }

  /**
   * Create a new FindAllContainerVersionDefinitionRequest Object.
   * 
   * @return new FindAllContainerVersionDefinitionRequest Object
   */
  public FindAllContainerVersionDefinitionRequest createFindAllContainerVersionDefinitionRequest() {
    return new FindAllContainerVersionDefinitionRequest();
  }

  /**
   * Create a new CheckLRMHeartBeatNowRequest Object.
   * 
   * @return new CheckLRMHeartBeatNowRequest Object
   */
  public CheckLRMHeartBeatNowRequest createCheckLRMHeartBeatNowRequest() {
    return new CheckLRMHeartBeatNowRequest();
  }

  /**
   * Create a new FindRunningServiceEndPointResponse Object.
   * 
   * @return new FindRunningServiceEndPointResponse Object
   */
  public FindRunningServiceEndPointResponse createFindRunningServiceEndPointResponse() {
    return new FindRunningServiceEndPointResponse();
  }

  /**
   * Create a new AddProfileResponse Object.
   * 
   * @return new AddProfileResponse Object
   */
  public AddProfileResponse createAddProfileResponse() {
    return new AddProfileResponse();
  }

  /**
   * Create a new UpdateServiceVersionDefinitionRequest Object.
   * 
   * @return new UpdateServiceVersionDefinitionRequest Object
   */
  public UpdateServiceVersionDefinitionRequest createUpdateServiceVersionDefinitionRequest() {
    return new UpdateServiceVersionDefinitionRequest();
  }

  /**
   * Create a new GetIPAddressRequest Object.
   * 
   * @return new GetIPAddressRequest Object
   */
  public GetIPAddressRequest createGetIPAddressRequest() {
    return new GetIPAddressRequest();
  }

  /**
   * Create a new FindServiceEndPointResponse Object.
   * 
   * @return new FindServiceEndPointResponse Object
   */
  public FindServiceEndPointResponse createFindServiceEndPointResponse() {
    return new FindServiceEndPointResponse();
  }

  /**
   * Create a new UpdateLoggingLevelResponse Object.
   * 
   * @return new UpdateLoggingLevelResponse Object
   */
  public UpdateLoggingLevelResponse createUpdateLoggingLevelResponse() {
    return new UpdateLoggingLevelResponse();
  }

  /**
   * Create a new FindContainerVersionDefinitionByCDRequest Object.
   * 
   * @return new FindContainerVersionDefinitionByCDRequest Object
   */
  public FindContainerVersionDefinitionByCDRequest createFindContainerVersionDefinitionByCDRequest() {
    return new FindContainerVersionDefinitionByCDRequest();
  }

  /**
   * Create a new GetLoggingLevelRequest Object.
   * 
   * @return new GetLoggingLevelRequest Object
   */
  public GetLoggingLevelRequest createGetLoggingLevelRequest() {
    return new GetLoggingLevelRequest();
  }

  /**
   * Create a new AddContainerInstanceResponse Object.
   * 
   * @return new AddContainerInstanceResponse Object
   */
  public AddContainerInstanceResponse createAddContainerInstanceResponse() {
    return new AddContainerInstanceResponse();
  }

  /**
   * Create a new ValidateRouteInfoRequest Object.
   * 
   * @return new ValidateRouteInfoRequest Object
   */
  public ValidateRouteInfoRequest createValidateRouteInfoRequest() {
    return new ValidateRouteInfoRequest();
  }

  /**
   * Create a new DeleteServiceEndPointRequest Object.
   * 
   * @return new DeleteServiceEndPointRequest Object
   */
  public DeleteServiceEndPointRequest createDeleteServiceEndPointRequest() {
    return new DeleteServiceEndPointRequest();
  }

  /**
   * Create a new FindLRMResponse Object.
   * 
   * @return new FindLRMResponse Object
   */
  public FindLRMResponse createFindLRMResponse() {
    return new FindLRMResponse();
  }

  /**
   * Create a new AddServiceEndPointResponse Object.
   * 
   * @return new AddServiceEndPointResponse Object
   */
  public AddServiceEndPointResponse createAddServiceEndPointResponse() {
    return new AddServiceEndPointResponse();
  }

  /**
   * Create a new FindServiceVersionDefinitionBySDRequest Object.
   * 
   * @return new FindServiceVersionDefinitionBySDRequest Object
   */
  public FindServiceVersionDefinitionBySDRequest createFindServiceVersionDefinitionBySDRequest() {
    return new FindServiceVersionDefinitionBySDRequest();
  }

  /**
   * Create a new DeleteNodeResponse Object.
   * 
   * @return new DeleteNodeResponse Object
   */
  public DeleteNodeResponse createDeleteNodeResponse() {
    return new DeleteNodeResponse();
  }

  /**
   * Create a new DeleteContainerInstanceResponse Object.
   * 
   * @return new DeleteContainerInstanceResponse Object
   */
  public DeleteContainerInstanceResponse createDeleteContainerInstanceResponse() {
    return new DeleteContainerInstanceResponse();
  }

  /**
   * Create a new FindRunningServiceEndPointRequest Object.
   * 
   * @return new FindRunningServiceEndPointRequest Object
   */
  public FindRunningServiceEndPointRequest createFindRunningServiceEndPointRequest() {
    return new FindRunningServiceEndPointRequest();
  }

  /**
   * Create a new UpdateContainerVersionDefinitionResponse Object.
   * 
   * @return new UpdateContainerVersionDefinitionResponse Object
   */
  public UpdateContainerVersionDefinitionResponse createUpdateContainerVersionDefinitionResponse() {
    return new UpdateContainerVersionDefinitionResponse();
  }

  /**
   * Create a new AddServiceVersionDefinitionRequest Object.
   * 
   * @return new AddServiceVersionDefinitionRequest Object
   */
  public AddServiceVersionDefinitionRequest createAddServiceVersionDefinitionRequest() {
    return new AddServiceVersionDefinitionRequest();
  }

  /**
   * Create a new DumpLRMRequest Object.
   * 
   * @return new DumpLRMRequest Object
   */
  public DumpLRMRequest createDumpLRMRequest() {
    return new DumpLRMRequest();
  }

  /**
   * Create a new SaveNReleaseRouteInfoRequest Object.
   * 
   * @return new SaveNReleaseRouteInfoRequest Object
   */
  public SaveNReleaseRouteInfoRequest createSaveNReleaseRouteInfoRequest() {
    return new SaveNReleaseRouteInfoRequest();
  }

  /**
   * Create a new GetContainerDiagnosticsResponse Object.
   * 
   * @return new GetContainerDiagnosticsResponse Object
   */
  public GetContainerDiagnosticsResponse createGetContainerDiagnosticsResponse() {
    return new GetContainerDiagnosticsResponse();
  }

  /**
   * Create a new FindManagedResourceResponse Object.
   * 
   * @return new FindManagedResourceResponse Object
   */
  public FindManagedResourceResponse createFindManagedResourceResponse() {
    return new FindManagedResourceResponse();
  }

  /**
   * Create a new UpdateServiceVersionDefinitionResponse Object.
   * 
   * @return new UpdateServiceVersionDefinitionResponse Object
   */
  public UpdateServiceVersionDefinitionResponse createUpdateServiceVersionDefinitionResponse() {
    return new UpdateServiceVersionDefinitionResponse();
  }

  /**
   * Create a new GetRouteOffersRequest Object.
   * 
   * @return new GetRouteOffersRequest Object
   */
  public GetRouteOffersRequest createGetRouteOffersRequest() {
    return new GetRouteOffersRequest();
  }

  /**
   * Create a new CloneContainerConfigResponse Object.
   * 
   * @return new CloneContainerConfigResponse Object
   */
  public CloneContainerConfigResponse createCloneContainerConfigResponse() {
    return new CloneContainerConfigResponse();
  }

  /**
   * Create a new FindActionsResponse Object.
   * 
   * @return new FindActionsResponse Object
   */
  public FindActionsResponse createFindActionsResponse() {
    return new FindActionsResponse();
  }

  /**
   * Create a new UpdateManagedResourceResponse Object.
   * 
   * @return new UpdateManagedResourceResponse Object
   */
  public UpdateManagedResourceResponse createUpdateManagedResourceResponse() {
    return new UpdateManagedResourceResponse();
  }

  /**
   * Create a new GetGeoLocationsRequest Object.
   * 
   * @return new GetGeoLocationsRequest Object
   */
  public GetGeoLocationsRequest createGetGeoLocationsRequest() {
    return new GetGeoLocationsRequest();
  }

  /**
   * Create a new CheckServiceHeartBeatNowRequest Object.
   * 
   * @return new CheckServiceHeartBeatNowRequest Object
   */
  public CheckServiceHeartBeatNowRequest createCheckServiceHeartBeatNowRequest() {
    return new CheckServiceHeartBeatNowRequest();
  }

  /**
   * Create a new StartContainerResponse Object.
   * 
   * @return new StartContainerResponse Object
   */
  public StartContainerResponse createStartContainerResponse() {
    return new StartContainerResponse();
  }

  /**
   * Create a new KillContainerRequest Object.
   * 
   * @return new KillContainerRequest Object
   */
  public KillContainerRequest createKillContainerRequest() {
    return new KillContainerRequest();
  }

  /**
   * Create a new GetGeoLocationsResponse Object.
   * 
   * @return new GetGeoLocationsResponse Object
   */
  public GetGeoLocationsResponse createGetGeoLocationsResponse() {
    return new GetGeoLocationsResponse();
  }

  /**
   * Create a new FindLRMBySVDRequest Object.
   * 
   * @return new FindLRMBySVDRequest Object
   */
  public FindLRMBySVDRequest createFindLRMBySVDRequest() {
    return new FindLRMBySVDRequest();
  }

  /**
   * Create a new FindLRMByNodeResponse Object.
   * 
   * @return new FindLRMByNodeResponse Object
   */
  public FindLRMByNodeResponse createFindLRMByNodeResponse() {
    return new FindLRMByNodeResponse();
  }

  /**
   * Create a new FindAllContainerDefinitionRequest Object.
   * 
   * @return new FindAllContainerDefinitionRequest Object
   */
  public FindAllContainerDefinitionRequest createFindAllContainerDefinitionRequest() {
    return new FindAllContainerDefinitionRequest();
  }

  /**
   * Create a new AddServiceDefinitionRequest Object.
   * 
   * @return new AddServiceDefinitionRequest Object
   */
  public AddServiceDefinitionRequest createAddServiceDefinitionRequest() {
    return new AddServiceDefinitionRequest();
  }

  /**
   * Create a new CheckLRMHeartBeatNowResponse Object.
   * 
   * @return new CheckLRMHeartBeatNowResponse Object
   */
  public CheckLRMHeartBeatNowResponse createCheckLRMHeartBeatNowResponse() {
    return new CheckLRMHeartBeatNowResponse();
  }

  /**
   * Create a new DeleteContainerInstanceRequest Object.
   * 
   * @return new DeleteContainerInstanceRequest Object
   */
  public DeleteContainerInstanceRequest createDeleteContainerInstanceRequest() {
    return new DeleteContainerInstanceRequest();
  }

  /**
   * Create a new DeleteContainerVersionDefinitionResponse Object.
   * 
   * @return new DeleteContainerVersionDefinitionResponse Object
   */
  public DeleteContainerVersionDefinitionResponse createDeleteContainerVersionDefinitionResponse() {
    return new DeleteContainerVersionDefinitionResponse();
  }

  /**
   * Create a new FindServiceEndPointByCIRequest Object.
   * 
   * @return new FindServiceEndPointByCIRequest Object
   */
  public FindServiceEndPointByCIRequest createFindServiceEndPointByCIRequest() {
    return new FindServiceEndPointByCIRequest();
  }

  /**
   * Create a new FindServiceEndPointRequest Object.
   * 
   * @return new FindServiceEndPointRequest Object
   */
  public FindServiceEndPointRequest createFindServiceEndPointRequest() {
    return new FindServiceEndPointRequest();
  }

  /**
   * Create a new AddNodeResponse Object
   * 
   * @return new AddNodeResponse Object
   */
  public AddNodeResponse createAddNodeResponse() {
    return new AddNodeResponse();
  }

  /**
   * Create a new DumpContainerResponse Object.
   * 
   * @return new DumpContainerResponse Object
   */
  public DumpContainerResponse createDumpContainerResponse() {
    return new DumpContainerResponse();
  }

  /**
   * Create a new DeleteNamespaceRequest Object.
   * 
   * @return new DeleteNamespaceRequest Object
   */
  public DeleteNamespaceRequest createDeleteNamespaceRequest() {
    return new DeleteNamespaceRequest();
  }

  /**
   * Create a new ApplyContainerVersionDefinitionAssociationResponse Object.
   * 
   * @return new ApplyContainerVersionDefinitionAssociationResponse Object
   */
  public ApplyContainerVersionDefinitionAssociationResponse createApplyContainerVersionDefinitionAssociationResponse() {
    return new ApplyContainerVersionDefinitionAssociationResponse();
  }

  /**
   * Create a new FindAllServiceVersionDefinitionResponse Object.
   * 
   * @return new FindAllServiceVersionDefinitionResponse Object
   */
  public FindAllServiceVersionDefinitionResponse createFindAllServiceVersionDefinitionResponse() {
    return new FindAllServiceVersionDefinitionResponse();
  }

  /**
   * Create a new AddServiceVersionDefinitionResponse Object.
   * 
   * @return new AddServiceVersionDefinitionResponse Object
   */
  public AddServiceVersionDefinitionResponse createAddServiceVersionDefinitionResponse() {
    return new AddServiceVersionDefinitionResponse();
  }

  /**
   * Create a new GetLRMStatisticsResponse Object.
   * 
   * @return new GetLRMStatisticsResponse Object
   */
  public GetLRMStatisticsResponse createGetLRMStatisticsResponse() {
    return new GetLRMStatisticsResponse();
  }

  /**
   * Create a new CheckContainerHeartBeatRequest Object.
   * 
   * @return new CheckContainerHeartBeatRequest Object
   */
  public CheckContainerHeartBeatRequest createCheckContainerHeartBeatRequest() {
    return new CheckContainerHeartBeatRequest();
  }

  /**
   * Create a new DeleteNamespaceResponse Object.
   * 
   * @return new DeleteNamespaceResponse Object
   */
  public DeleteNamespaceResponse createDeleteNamespaceResponse() {
    return new DeleteNamespaceResponse();
  }

  /**
   * Create a new GetGeoLocationNodesRequest Object.
   * 
   * @return new GetGeoLocationNodesRequest Object
   */
  public GetGeoLocationNodesRequest createGetGeoLocationNodesRequest() {
    return new GetGeoLocationNodesRequest();
  }

  /**
   * Create a new GetNamespacesResponse Object.
   * 
   * @return new GetNamespacesResponse Object
   */
  public GetNamespacesResponse createGetNamespacesResponse() {
    return new GetNamespacesResponse();
  }

  /**
   * Create a new UpdateContainerInstanceResponse Object.
   * 
   * @return new UpdateContainerInstanceResponse Object
   */
  public UpdateContainerInstanceResponse createUpdateContainerInstanceResponse() {
    return new UpdateContainerInstanceResponse();
  }

  /**
   * Create a new DeleteServiceDefinitionResponse Object.
   * 
   * @return new DeleteServiceDefinitionResponse Object
   */
  public DeleteServiceDefinitionResponse createDeleteServiceDefinitionResponse() {
    return new DeleteServiceDefinitionResponse();
  }

  /**
   * Create a new SaveIPAddressResponse Object.
   * 
   * @return new SaveIPAddressResponse Object
   */
  public SaveIPAddressResponse createSaveIPAddressResponse() {
    return new SaveIPAddressResponse();
  }

  /**
   * Create a new DumpContainerRequest Object.
   * 
   * @return new DumpContainerRequest Object
   */
  public DumpContainerRequest createDumpContainerRequest() {
    return new DumpContainerRequest();
  }

  /**
   * Create a new FindLRMBySVDResponse Object.
   * 
   * @return new FindLRMBySVDResponse Object
   */
  public FindLRMBySVDResponse createFindLRMBySVDResponse() {
    return new FindLRMBySVDResponse();
  }

  /**
   * Create a new FindServiceEndPointByROResponse Object.
   * 
   * @return new FindServiceEndPointByROResponse Object
   */
  public FindServiceEndPointByROResponse createFindServiceEndPointByROResponse() {
    return new FindServiceEndPointByROResponse();
  }

  /**
   * Create a new GetNodeGroupsRequest Object.
   * 
   * @return new GetNodeGroupsRequest Object
   */
  public GetNodeGroupsRequest createGetNodeGroupsRequest() {
    return new GetNodeGroupsRequest();
  }

  /**
   * Create a new UpdatePolicyRequest Object.
   * 
   * @return new UpdatePolicyRequest Object
   */
  public UpdatePolicyRequest createUpdatePolicyRequest() {
    return new UpdatePolicyRequest();
  }

  /**
   * Create a new UpdateServiceDefinitionResponse Object.
   * 
   * @return new UpdateServiceDefinitionResponse Object
   */
  public UpdateServiceDefinitionResponse createUpdateServiceDefinitionResponse() {
    return new UpdateServiceDefinitionResponse();
  }

  /**
   * Create a new DeleteLRMRequest Object.
   * 
   * @return new DeleteLRMRequest Object
   */
  public DeleteLRMRequest createDeleteLRMRequest() {
    return new DeleteLRMRequest();
  }

  /**
   * Create a new DeleteNodeRequest Object.
   * 
   * @return new DeleteNodeRequest Object
   */
  public DeleteNodeRequest createDeleteNodeRequest() {
    return new DeleteNodeRequest();
  }

  /**
   * Create a new FindServiceVersionDefinitionBySDResponse Object.
   * 
   * @return new FindServiceVersionDefinitionBySDResponse Object
   */
  public FindServiceVersionDefinitionBySDResponse createFindServiceVersionDefinitionBySDResponse() {
    return new FindServiceVersionDefinitionBySDResponse();
  }

  /**
   * Create a new GetIPAddressResponse Object.
   * 
   * @return new GetIPAddressResponse Object
   */
  public GetIPAddressResponse createGetIPAddressResponse() {
    return new GetIPAddressResponse();
  }

  /**
   * Create a new FindAllServiceDefinitionRequest Object.
   * 
   * @return new FindAllServiceDefinitionRequest Object
   */
  public FindAllServiceDefinitionRequest createFindAllServiceDefinitionRequest() {
    return new FindAllServiceDefinitionRequest();
  }

  /**
   * Create a new DeletePolicyRequest Object.
   * 
   * @return new DeletePolicyRequest Object
   */
  public DeletePolicyRequest createDeletePolicyRequest() {
    return new DeletePolicyRequest();
  }

  /**
   * Create a new DeleteContainerDefinitionResponse Object.
   * 
   * @return new DeleteContainerDefinitionResponse Object
   */
  public DeleteContainerDefinitionResponse createDeleteContainerDefinitionResponse() {
    return new DeleteContainerDefinitionResponse();
  }

  /**
   * Create a new DeleteEnvironmentResponse Object.
   * 
   * @return new DeleteEnvironmentResponse Object
   */
  public DeleteEnvironmentResponse createDeleteEnvironmentResponse() {
    return new DeleteEnvironmentResponse();
  }

  /**
   * Create a new FindLRMRequest Object.
   * 
   * @return new FindLRMRequest Object
   */
  public FindLRMRequest createFindLRMRequest() {
    return new FindLRMRequest();
  }

  /**
   * Create a new FindActionsRequest Object.
   * 
   * @return new FindActionsRequest Object
   */
  public FindActionsRequest createFindActionsRequest() {
    return new FindActionsRequest();
  }

  /**
   * Create a new FindContainerInstanceByLRMRequest Object.
   * 
   * @return new FindContainerInstanceByLRMRequest Object
   */
  public FindContainerInstanceByLRMRequest createFindContainerInstanceByLRMRequest() {
    return new FindContainerInstanceByLRMRequest();
  }

  /**
   * Create a new FindAllNodeResponse Object
   * 
   * @return new FindAllNodeResponse Object
   */
  public FindAllNodeResponse createFindAllNodeResponse() {
    return new FindAllNodeResponse();
  }

  /**
   * Create a new FindNodeResponse Object
   * 
   * @return new FindNodeResponse Object
   */
  public FindNodeResponse createFindNodeResponse() {
    return new FindNodeResponse();
  }

  /**
   * Create a new AddContainerVersionDefinitionResponse Object.
   * 
   * @return new AddContainerVersionDefinitionResponse Object
   */
  public AddContainerVersionDefinitionResponse createAddContainerVersionDefinitionResponse() {
    return new AddContainerVersionDefinitionResponse();
  }

  /**
   * Create a new CheckContainerHeartBeatNowRequest Object.
   * 
   * @return new CheckContainerHeartBeatNowRequest Object
   */
  public CheckContainerHeartBeatNowRequest createCheckContainerHeartBeatNowRequest() {
    return new CheckContainerHeartBeatNowRequest();
  }

  /**
   * Create a new SaveRouteInfoResponse Object.
   * 
   * @return new SaveRouteInfoResponse Object
   */
  public SaveRouteInfoResponse createSaveRouteInfoResponse() {
    return new SaveRouteInfoResponse();
  }

  /**
   * Create a new FindContainerInstanceByROResponse Object.
   * 
   * @return new FindContainerInstanceByROResponse Object
   */
  public FindContainerInstanceByROResponse createFindContainerInstanceByROResponse() {
    return new FindContainerInstanceByROResponse();
  }

  /**
   * Create a new ShutdownContainerResponse Object.
   * 
   * @return new ShutdownContainerResponse Object
   */
  public ShutdownContainerResponse createShutdownContainerResponse() {
    return new ShutdownContainerResponse();
  }

  /**
   * Create a new AddLRMResponse Object.
   * 
   * @return new AddLRMResponse Object
   */
  public AddLRMResponse createAddLRMResponse() {
    return new AddLRMResponse();
  }

  /**
   * Create a new GetLRMStatisticsRequest Object.
   * 
   * @return new GetLRMStatisticsRequest Object
   */
  public GetLRMStatisticsRequest createGetLRMStatisticsRequest() {
    return new GetLRMStatisticsRequest();
  }

  /**
   * Create a new FindContainerVersionDefinitionByCDResponse Object.
   * 
   * @return new FindContainerVersionDefinitionByCDResponse Object
   */
  public FindContainerVersionDefinitionByCDResponse createFindContainerVersionDefinitionByCDResponse() {
    return new FindContainerVersionDefinitionByCDResponse();
  }

  /**
   * Create a new FindContainerInstanceBySVDResponse Object.
   * 
   * @return new FindContainerInstanceBySVDResponse Object
   */
  public FindContainerInstanceBySVDResponse createFindContainerInstanceBySVDResponse() {
    return new FindContainerInstanceBySVDResponse();
  }

  /**
   * Create a new LockRouteInfoForEditResponse Object.
   * 
   * @return new LockRouteInfoForEditResponse Object
   */
  public LockRouteInfoForEditResponse createLockRouteInfoForEditResponse() {
    return new LockRouteInfoForEditResponse();
  }

  /**
   * Create a new UpdateServiceDefinitionRequest Object.
   * 
   * @return new UpdateServiceDefinitionRequest Object
   */
  public UpdateServiceDefinitionRequest createUpdateServiceDefinitionRequest() {
    return new UpdateServiceDefinitionRequest();
  }

  /**
   * Create a new FindContainerVersionDefinitionRequest Object.
   * 
   * @return new FindContainerVersionDefinitionRequest Object
   */
  public FindContainerVersionDefinitionRequest createFindContainerVersionDefinitionRequest() {
    return new FindContainerVersionDefinitionRequest();
  }

  /**
   * Create a new GetLoggingLevelResponse Object.
   * 
   * @return new GetLoggingLevelResponse Object
   */
  public GetLoggingLevelResponse createGetLoggingLevelResponse() {
    return new GetLoggingLevelResponse();
  }

  /**
   * Create a new GetUserConfigurationRequest Object.
   * 
   * @return new GetUserConfigurationRequest Object
   */
  public GetUserConfigurationRequest createGetUserConfigurationRequest() {
    return new GetUserConfigurationRequest();
  }

  /**
   * Create a new DeleteLRMResponse Object.
   * 
   * @return new DeleteLRMResponse Object
   */
  public DeleteLRMResponse createDeleteLRMResponse() {
    return new DeleteLRMResponse();
  }

  /**
   * Create a new FindContainerVersionDefinitionResponse Object.
   * 
   * @return new FindContainerVersionDefinitionResponse Object
   */
  public FindContainerVersionDefinitionResponse createFindContainerVersionDefinitionResponse() {
    return new FindContainerVersionDefinitionResponse();
  }

  /**
   * Create a new GetUsersAdminMgtGrpsRequest Object.
   * 
   * @return new GetUsersAdminMgtGrpsRequest Object
   */
  public GetUsersAdminMgtGrpsRequest createGetUsersAdminMgtGrpsRequest() {
    return new GetUsersAdminMgtGrpsRequest();
  }

  /**
   * Create a new AddLRMRequest Object.
   * 
   * @return new AddLRMRequest Object
   */
  public AddLRMRequest createAddLRMRequest() {
    return new AddLRMRequest();
  }

  /**
   * Create a new GetValidEnvRequest Object.
   * 
   * @return new GetValidEnvRequest Object
   */
  public GetValidEnvRequest createGetValidEnvRequest() {
    return new GetValidEnvRequest();
  }

  /**
   * Create a new FindServiceVersionDefinitionResponse Object.
   * 
   * @return new FindServiceVersionDefinitionResponse Object
   */
  public FindServiceVersionDefinitionResponse createFindServiceVersionDefinitionResponse() {
    return new FindServiceVersionDefinitionResponse();
  }

  /**
   * Create a new FindManagedResourceRequest Object.
   * 
   * @return new FindManagedResourceRequest Object
   */
  public FindManagedResourceRequest createFindManagedResourceRequest() {
    return new FindManagedResourceRequest();
  }

  /**
   * Create a new ApplyContainerVersionDefinitionAssociationRequest Object.
   * 
   * @return new ApplyContainerVersionDefinitionAssociationRequest Object
   */
  public ApplyContainerVersionDefinitionAssociationRequest createApplyContainerVersionDefinitionAssociationRequest() {
    return new ApplyContainerVersionDefinitionAssociationRequest();
  }

  /**
   * Create a new DumpLRMResponse Object.
   * 
   * @return new DumpLRMResponse Object
   */
  public DumpLRMResponse createDumpLRMResponse() {
    return new DumpLRMResponse();
  }

  /**
   * Create a new UpgradeManagedResourceRequest Object.
   * 
   * @return new UpgradeManagedResourceRequest Object
   */
  public UpgradeManagedResourceRequest createUpgradeManagedResourceRequest() {
    return new UpgradeManagedResourceRequest();
  }

  /**
   * Create a new UpdateProfileRequest Object.
   * 
   * @return new UpdateProfileRequest Object
   */
  public UpdateProfileRequest createUpdateProfileRequest() {
    return new UpdateProfileRequest();
  }

  /**
   * Create a new FindServiceEndPointByCVDResponse Object.
   * 
   * @return new FindServiceEndPointByCVDResponse Object
   */
  public FindServiceEndPointByCVDResponse createFindServiceEndPointByCVDResponse() {
    return new FindServiceEndPointByCVDResponse();
  }

  /**
   * Create a new AddEnvironmentRequest Object.
   * 
   * @return new AddEnvironmentRequest Object
   */
  public AddEnvironmentRequest createAddEnvironmentRequest() {
    return new AddEnvironmentRequest();
  }

  /**
   * Create a new CheckLRMHeartBeatResponse Object.
   * 
   * @return new CheckLRMHeartBeatResponse Object
   */
  public CheckLRMHeartBeatResponse createCheckLRMHeartBeatResponse() {
    return new CheckLRMHeartBeatResponse();
  }

  /**
   * Create a new ShutdownContainerRequest Object.
   * 
   * @return new ShutdownContainerRequest Object
   */
  public ShutdownContainerRequest createShutdownContainerRequest() {
    return new ShutdownContainerRequest();
  }

  /**
   * Create a new KillContainerResponse Object.
   * 
   * @return new KillContainerResponse Object
   */
  public KillContainerResponse createKillContainerResponse() {
    return new KillContainerResponse();
  }

  /**
   * Create a new GetAllRouteOffersRequest Object.
   * 
   * @return new GetAllRouteOffersRequest Object
   */
  public GetAllRouteOffersRequest createGetAllRouteOffersRequest() {
    return new GetAllRouteOffersRequest();
  }

  /**
   * Create a new DeleteIPAddressResponse Object.
   * 
   * @return new DeleteIPAddressResponse Object
   */
  public DeleteIPAddressResponse createDeleteIPAddressResponse() {
    return new DeleteIPAddressResponse();
  }

  /**
   * Create a new UpdateContainerDefinitionRequest Object.
   * 
   * @return new UpdateContainerDefinitionRequest Object
   */
  public UpdateContainerDefinitionRequest createUpdateContainerDefinitionRequest() {
    return new UpdateContainerDefinitionRequest();
  }

  /**
   * Create a new AddRUpgradeRModifyManagedResourceResponse Object.
   * 
   * @return new AddRUpgradeRModifyManagedResourceResponse Object
   */
  public AddRUpgradeRModifyManagedResourceResponse createAddRUpgradeRModifyManagedResourceResponse() {
    return new AddRUpgradeRModifyManagedResourceResponse();
  }

  /**
   * Create a new FindServiceEndPointBySEPStatusResponse Object.
   * 
   * @return new FindServiceEndPointBySEPStatusResponse Object
   */
  public FindServiceEndPointBySEPStatusResponse createFindServiceEndPointBySEPStatusResponse() {
    return new FindServiceEndPointBySEPStatusResponse();
  }

  /**
   * Create a new AddManagedResourceRequest Object.
   * 
   * @return new AddManagedResourceRequest Object
   */
  public AddManagedResourceRequest createAddManagedResourceRequest() {
    return new AddManagedResourceRequest();
  }

  /**
   * Create a new DeleteEnvironmentRequest Object.
   * 
   * @return new DeleteEnvironmentRequest Object
   */
  public DeleteEnvironmentRequest createDeleteEnvironmentRequest() {
    return new DeleteEnvironmentRequest();
  }

  /**
   * Create a new FindServiceEndPointBySEPStatusRequest Object.
   * 
   * @return new FindServiceEndPointBySEPStatusRequest Object
   */
  public FindServiceEndPointBySEPStatusRequest createFindServiceEndPointBySEPStatusRequest() {
    return new FindServiceEndPointBySEPStatusRequest();
  }

  /**
   * Create a new FindContainerInstanceByRORequest Object.
   * 
   * @return new FindContainerInstanceByRORequest Object
   */
  public FindContainerInstanceByRORequest createFindContainerInstanceByRORequest() {
    return new FindContainerInstanceByRORequest();
  }

  /**
   * Create a new FindContainerDefinitionRequest Object.
   * 
   * @return new FindContainerDefinitionRequest Object
   */
  public FindContainerDefinitionRequest createFindContainerDefinitionRequest() {
    return new FindContainerDefinitionRequest();
  }

  /**
   * Create a new FindContainerInstanceRequest Object.
   * 
   * @return new FindContainerInstanceRequest Object
   */
  public FindContainerInstanceRequest createFindContainerInstanceRequest() {
    return new FindContainerInstanceRequest();
  }

  /**
   * Create a new AddContainerDefinitionRequest Object.
   * 
   * @return new AddContainerDefinitionRequest Object
   */
  public AddContainerDefinitionRequest createAddContainerDefinitionRequest() {
    return new AddContainerDefinitionRequest();
  }

  /**
   * Create a new SaveNReleaseRouteInfoResponse Object.
   * 
   * @return new SaveNReleaseRouteInfoResponse Object
   */
  public SaveNReleaseRouteInfoResponse createSaveNReleaseRouteInfoResponse() {
    return new SaveNReleaseRouteInfoResponse();
  }

  /**
   * Create a new GetRouteOffersResponse Object.
   * 
   * @return new GetRouteOffersResponse Object
   */
  public GetRouteOffersResponse createGetRouteOffersResponse() {
    return new GetRouteOffersResponse();
  }

  /**
   * Create a new DeleteServiceEndPointResponse Object.
   * 
   * @return new DeleteServiceEndPointResponse Object
   */
  public DeleteServiceEndPointResponse createDeleteServiceEndPointResponse() {
    return new DeleteServiceEndPointResponse();
  }

  /**
   * Create a new SaveRouteInfoRequest Object.
   * 
   * @return new SaveRouteInfoRequest Object
   */
  public SaveRouteInfoRequest createSaveRouteInfoRequest() {
    return new SaveRouteInfoRequest();
  }

  /**
   * Create a new UpdateManagedResourceRequest Object.
   * 
   * @return new UpdateManagedResourceRequest Object
   */
  public UpdateManagedResourceRequest createUpdateManagedResourceRequest() {
    return new UpdateManagedResourceRequest();
  }

  /**
   * Create a new ProcessResourceContentionRequest Object.
   * 
   * @return new ProcessResourceContentionRequest Object
   */
  public ProcessResourceContentionRequest createProcessResourceContentionRequest() {
    return new ProcessResourceContentionRequest();
  }

  /**
   * Create a new CheckContainerHeartBeatNowResponse Object.
   * 
   * @return new CheckContainerHeartBeatNowResponse Object
   */
  public CheckContainerHeartBeatNowResponse createCheckContainerHeartBeatNowResponse() {
    return new CheckContainerHeartBeatNowResponse();
  }

  /**
   * Create a new GetAvailabilityRulesResponse Object.
   * 
   * @return new GetAvailabilityRulesResponse Object
   */
  public GetAvailabilityRulesResponse createGetAvailabilityRulesResponse() {
    return new GetAvailabilityRulesResponse();
  }

  /**
   * Create a new FindServiceVersionDefinitionRequest Object.
   * 
   * @return new FindServiceVersionDefinitionRequest Object
   */
  public FindServiceVersionDefinitionRequest createFindServiceVersionDefinitionRequest() {
    return new FindServiceVersionDefinitionRequest();
  }

  /**
   * Create a new FindAllNodeRequest Object.
   * 
   * @return new FindAllNodeRequest Object
   */
  public FindAllNodeRequest createFindAllNodeRequest() {
    return new FindAllNodeRequest();
  }

  /**
   * Create a new AddEnvironmentResponse Object.
   * 
   * @return new AddEnvironmentResponse Object
   */
  public AddEnvironmentResponse createAddEnvironmentResponse() {
    return new AddEnvironmentResponse();
  }

  /**
   * Create a new AddServiceDefinitionResponse Object.
   * 
   * @return new AddServiceDefinitionResponse Object
   */
  public AddServiceDefinitionResponse createAddServiceDefinitionResponse() {
    return new AddServiceDefinitionResponse();
  }

  /**
   * Create a new GRMExceptionDetails Object.
   * 
   * @return new GRMExceptionDetails Object
   */
  public GRMExceptionDetails createGRMExceptionDetails() {
    return new GRMExceptionDetails();
  }

  /**
   * Create a new AddNodeRequest Object
   * 
   * @return new AddNodeRequest Object
   */
  public AddNodeRequest createAddNodeRequest() {
    return new AddNodeRequest();
  }

  /**
   * Create a new GetPoliciesRequest Object
   * 
   * @return new GetPoliciesRequest Object
   */
  public GetPoliciesRequest createGetPoliciesRequest() {
    return new GetPoliciesRequest();
  }

  /**
   * Create a new LockRouteInfoForEditRequest Object
   * 
   * @return new LockRouteInfoForEditRequest Object
   */
  public LockRouteInfoForEditRequest createLockRouteInfoForEditRequest() {
    return new LockRouteInfoForEditRequest();
  }

  /**
   * Create a new ProcessScaleUpResponse Object
   * 
   * @return new ProcessScaleUpResponse Object
   */
  public ProcessScaleUpResponse createProcessScaleUpResponse() {
    return new ProcessScaleUpResponse();
  }

  /**
   * Create a new FindContainerInstanceByCVDRequest Object.
   * 
   * @return new FindContainerInstanceByCVDRequest Object
   */
  public FindContainerInstanceByCVDRequest createFindContainerInstanceByCVDRequest() {
    return new FindContainerInstanceByCVDRequest();
  }

  /**
   * Create a new AddServiceEndPointRequest Object.
   * 
   * @return new AddServiceEndPointRequest Object
   */
  public AddServiceEndPointRequest createAddServiceEndPointRequest() {
    return new AddServiceEndPointRequest();
  }

  /**
   * Create a new ApplyServiceVersionDefinitionAssociationRequest Object.
   * 
   * @return new ApplyServiceVersionDefinitionAssociationRequest Object
   */
  public ApplyServiceVersionDefinitionAssociationRequest createApplyServiceVersionDefinitionAssociationRequest() {
    return new ApplyServiceVersionDefinitionAssociationRequest();
  }

  /**
   * Create a new CheckServiceHeartBeatNowResponse Object.
   * 
   * @return new CheckServiceHeartBeatNowResponse Object
   */
  public CheckServiceHeartBeatNowResponse createCheckServiceHeartBeatNowResponse() {
    return new CheckServiceHeartBeatNowResponse();
  }

  /**
   * Create a new DeleteContainerDefinitionRequest Object.
   * 
   * @return new DeleteContainerDefinitionRequest Object
   */
  public DeleteContainerDefinitionRequest createDeleteContainerDefinitionRequest() {
    return new DeleteContainerDefinitionRequest();
  }

  /**
   * Create a new UpdateContainerVersionDefinitionRequest Object.
   * 
   * @return new UpdateContainerVersionDefinitionRequest Object
   */
  public UpdateContainerVersionDefinitionRequest createUpdateContainerVersionDefinitionRequest() {
    return new UpdateContainerVersionDefinitionRequest();
  }

  /**
   * Create a new ProcessScaleDownResponse Object.
   * 
   * @return new ProcessScaleDownResponse Object
   */
  public ProcessScaleDownResponse createProcessScaleDownResponse() {
    return new ProcessScaleDownResponse();
  }

  /**
   * Create a new GetAllRouteOffersResponse Object.
   * 
   * @return new GetAllRouteOffersResponse Object
   */
  public GetAllRouteOffersResponse createGetAllRouteOffersResponse() {
    return new GetAllRouteOffersResponse();
  }

  /**
   * Create a new SaveAvailabilityRulesRequest Object.
   * 
   * @return new SaveAvailabilityRulesRequest Object
   */
  public SaveAvailabilityRulesRequest createSaveAvailabilityRulesRequest() {
    return new SaveAvailabilityRulesRequest();
  }

  /**
   * Create a new FindContainerInstanceResponse Object.
   * 
   * @return new FindContainerInstanceResponse Object
   */
  public FindContainerInstanceResponse createFindContainerInstanceResponse() {
    return new FindContainerInstanceResponse();
  }

  /**
   * Create a new DeleteServiceDefinitionRequest Object.
   * 
   * @return new DeleteServiceDefinitionRequest Object
   */
  public DeleteServiceDefinitionRequest createDeleteServiceDefinitionRequest() {
    return new DeleteServiceDefinitionRequest();
  }

  /**
   * Create a new GetNamespacesRequest Object.
   * 
   * @return new GetNamespacesRequest Object
   */
  public GetNamespacesRequest createGetNamespacesRequest() {
    return new GetNamespacesRequest();
  }

  /**
   * Create a new FindServiceEndPointByLRMResponse Object.
   * 
   * @return new FindServiceEndPointByLRMResponse Object
   */
  public FindServiceEndPointByLRMResponse createFindServiceEndPointByLRMResponse() {
    return new FindServiceEndPointByLRMResponse();
  }

  /**
   * Create a new UpdateLRMResponse Object.
   * 
   * @return new UpdateLRMResponse Object
   */
  public UpdateLRMResponse createUpdateLRMResponse() {
    return new UpdateLRMResponse();
  }

  /**
   * Create a new FindLRMByNodeRequest Object.
   * 
   * @return new FindLRMByNodeRequest Object
   */
  public FindLRMByNodeRequest createFindLRMByNodeRequest() {
    return new FindLRMByNodeRequest();
  }

  /**
   * Create a new AddRUpgradeRModifyManagedResourceRequest Object.
   * 
   * @return new AddRUpgradeRModifyManagedResourceRequest Object
   */
  public AddRUpgradeRModifyManagedResourceRequest createAddRUpgradeRModifyManagedResourceRequest() {
    return new AddRUpgradeRModifyManagedResourceRequest();
  }

  /**
   * Create a new DeleteServiceVersionDefinitionRequest Object.
   * 
   * @return new DeleteServiceVersionDefinitionRequest Object
   */
  public DeleteServiceVersionDefinitionRequest createDeleteServiceVersionDefinitionRequest() {
    return new DeleteServiceVersionDefinitionRequest();
  }

  /**
   * Create a new DeleteIPAddressRequest Object.
   * 
   * @return new DeleteIPAddressRequest Object
   */
  public DeleteIPAddressRequest createDeleteIPAddressRequest() {
    return new DeleteIPAddressRequest();
  }

  /**
   * Create a new UpdateServiceEndPointResponse Object.
   * 
   * @return new UpdateServiceEndPointResponse Object
   */
  public UpdateServiceEndPointResponse createUpdateServiceEndPointResponse() {
    return new UpdateServiceEndPointResponse();
  }

  /**
   * Create a new CheckLRMHeartBeatRequest Object.
   * 
   * @return new CheckLRMHeartBeatRequest Object
   */
  public CheckLRMHeartBeatRequest createCheckLRMHeartBeatRequest() {
    return new CheckLRMHeartBeatRequest();
  }

  /**
   * Create a new CheckServiceHeartBeatRequest Object.
   * 
   * @return new CheckServiceHeartBeatRequest Object
   */
  public CheckServiceHeartBeatRequest createCheckServiceHeartBeatRequest() {
    return new CheckServiceHeartBeatRequest();
  }

  /**
   * Create a new GetAvailabilityRulesRequest Object.
   * 
   * @return new GetAvailabilityRulesRequest Object
   */
  public GetAvailabilityRulesRequest createGetAvailabilityRulesRequest() {
    return new GetAvailabilityRulesRequest();
  }

  /**
   * Create a new GetUserConfigurationResponse Object.
   * 
   * @return new GetUserConfigurationResponse Object
   */
  public GetUserConfigurationResponse createGetUserConfigurationResponse() {
    return new GetUserConfigurationResponse();
  }

  /**
   * Create a new GetValidEnvResponse Object.
   * 
   * @return new GetValidEnvResponse Object
   */
  public GetValidEnvResponse createGetValidEnvResponse() {
    return new GetValidEnvResponse();
  }

  /**
   * Create a new GetContainerStatisticsResponse Object.
   * 
   * @return new GetContainerStatisticsResponse Object
   */
  public GetContainerStatisticsResponse createGetContainerStatisticsResponse() {
    return new GetContainerStatisticsResponse();
  }

  /**
   * Create a new UpdateNodeRequest Object.
   * 
   * @return new UpdateNodeRequest Object
   */
  public UpdateNodeRequest createUpdateNodeRequest() {
    return new UpdateNodeRequest();
  }

  /**
   * Create a new ProcessScaleDownRequest Object.
   * 
   * @return new ProcessScaleDownRequest Object
   */
  public ProcessScaleDownRequest createProcessScaleDownRequest() {
    return new ProcessScaleDownRequest();
  }

  /**
   * Create a new GetUsersAdminMgtGrpsResponse Object.
   * 
   * @return new GetUsersAdminMgtGrpsResponse Object
   */
  public GetUsersAdminMgtGrpsResponse createGetUsersAdminMgtGrpsResponse() {
    return new GetUsersAdminMgtGrpsResponse();
  }

  /**
   * Create a new FindNodeRequest Object.
   * 
   * @return new FindNodeRequest Object
   */
  public FindNodeRequest createFindNodeRequest() {
    return new FindNodeRequest();
  }

  /**
   * Create a new UpdateLoggingLevelRequest Object.
   * 
   * @return new UpdateLoggingLevelRequest Object
   */
  public UpdateLoggingLevelRequest createUpdateLoggingLevelRequest() {
    return new UpdateLoggingLevelRequest();
  }

  /**
   * Create a new GetUpdatableProfilesResponse Object.
   * 
   * @return new GetUpdatableProfilesResponse Object
   */
  public GetUpdatableProfilesResponse createGetUpdatableProfilesResponse() {
    return new GetUpdatableProfilesResponse();
  }

  /**
   * Create a new GetContainerStatisticsRequest Object.
   * 
   * @return new GetContainerStatisticsRequest Object
   */
  public GetContainerStatisticsRequest createGetContainerStatisticsRequest() {
    return new GetContainerStatisticsRequest();
  }

  /**
   * Create a new GetNodeGroupsResponse Object.
   * 
   * @return new GetNodeGroupsResponse Object
   */
  public GetNodeGroupsResponse createGetNodeGroupsResponse() {
    return new GetNodeGroupsResponse();
  }

  /**
   * Create a new DeleteManagedResourceRequest Object.
   * 
   * @return new DeleteManagedResourceRequest Object
   */
  public DeleteManagedResourceRequest createDeleteManagedResourceRequest() {
    return new DeleteManagedResourceRequest();
  }

  /**
   * Create a new AddContainerDefinitionResponse Object.
   * 
   * @return new AddContainerDefinitionResponse Object
   */
  public AddContainerDefinitionResponse createAddContainerDefinitionResponse() {
    return new AddContainerDefinitionResponse();
  }

  /**
   * Create a new DeleteProfileResponse Object.
   * 
   * @return new DeleteProfileResponse Object
   */
  public DeleteProfileResponse createDeleteProfileResponse() {
    return new DeleteProfileResponse();
  }

  /**
   * Create a new FindServiceDefinitionResponse Object.
   * 
   * @return new FindServiceDefinitionResponse Object
   */
  public FindServiceDefinitionResponse createFindServiceDefinitionResponse() {
    return new FindServiceDefinitionResponse();
  }

  /**
   * Create a new FindLRMByCVDResponse Object.
   * 
   * @return new FindLRMByCVDResponse Object
   */
  public FindLRMByCVDResponse createFindLRMByCVDResponse() {
    return new FindLRMByCVDResponse();
  }

  /**
   * Create a new FindServiceEndPointByLRMRequest Object.
   * 
   * @return new FindServiceEndPointByLRMRequest Object
   */
  public FindServiceEndPointByLRMRequest createFindServiceEndPointByLRMRequest() {
    return new FindServiceEndPointByLRMRequest();
  }

  /**
   * Create a new FindAllLRMRequest Object.
   * 
   * @return new FindAllLRMRequest Object
   */
  public FindAllLRMRequest createFindAllLRMRequest() {
    return new FindAllLRMRequest();
  }

  /**
   * Create a new FindAllLRMResponse Object.
   * 
   * @return new FindAllLRMResponse Object
   */
  public FindAllLRMResponse createFindAllLRMResponse() {
    return new FindAllLRMResponse();
  }

  /**
   * Create a new FindContainerInstanceByCVDResponse Object.
   * 
   * @return new FindContainerInstanceByCVDResponse Object
   */
  public FindContainerInstanceByCVDResponse createFindContainerInstanceByCVDResponse() {
    return new FindContainerInstanceByCVDResponse();
  }

  /**
   * Create a new UpdateContainerDefinitionResponse Object.
   * 
   * @return new UpdateContainerDefinitionResponse Object
   */
  public UpdateContainerDefinitionResponse createUpdateContainerDefinitionResponse() {
    return new UpdateContainerDefinitionResponse();
  }

  /**
   * Create a new AddContainerInstanceRequest Object.
   * 
   * @return new AddContainerInstanceRequest Object
   */
  public AddContainerInstanceRequest createAddContainerInstanceRequest() {
    return new AddContainerInstanceRequest();
  }

  /**
   * Create a new FindContainerVersionDefinitionByRORequest Object.
   * 
   * @return new FindContainerVersionDefinitionByRORequest Object
   */
  public FindContainerVersionDefinitionByRORequest createFindContainerVersionDefinitionByRORequest() {
    return new FindContainerVersionDefinitionByRORequest();
  }

  /**
   * Create a new UpdateLRMRequest Object.
   * 
   * @return new UpdateLRMRequest Object
   */
  public UpdateLRMRequest createUpdateLRMRequest() {
    return new UpdateLRMRequest();
  }

  /**
   * Create a new GetProfilesRequest Object.
   * 
   * @return new GetProfilesRequest Object
   */
  public GetProfilesRequest createGetProfilesRequest() {
    return new GetProfilesRequest();
  }

  /**
   * Create a new FindAllServiceVersionDefinitionRequest Object.
   * 
   * @return new FindAllServiceVersionDefinitionRequest Object
   */
  public FindAllServiceVersionDefinitionRequest createFindAllServiceVersionDefinitionRequest() {
    return new FindAllServiceVersionDefinitionRequest();
  }

  /**
   * Create a new FindServiceEndPointBySVDRequest Object.
   * 
   * @return new FindServiceEndPointBySVDRequest Object
   */
  public FindServiceEndPointBySVDRequest createFindServiceEndPointBySVDRequest() {
    return new FindServiceEndPointBySVDRequest();
  }

  /**
   * Create a new DeleteProfileRequest Object.
   * 
   * @return new DeleteProfileRequest Object
   */
  public DeleteProfileRequest createDeleteProfileRequest() {
    return new DeleteProfileRequest();
  }

  /**
   * Create a new ApplyServiceVersionDefinitionAssociationResponse Object.
   * 
   * @return new ApplyServiceVersionDefinitionAssociationResponse Object
   */
  public ApplyServiceVersionDefinitionAssociationResponse createApplyServiceVersionDefinitionAssociationResponse() {
    return new ApplyServiceVersionDefinitionAssociationResponse();
  }

  /**
   * Create a new AddContainerVersionDefinitionRequest Object.
   * 
   * @return new AddContainerVersionDefinitionRequest Object
   */
  public AddContainerVersionDefinitionRequest createAddContainerVersionDefinitionRequest() {
    return new AddContainerVersionDefinitionRequest();
  }

  /**
   * Create a new FindServiceEndPointBySVDResponse Object.
   * 
   * @return new FindServiceEndPointBySVDResponse Object
   */
  public FindServiceEndPointBySVDResponse createFindServiceEndPointBySVDResponse() {
    return new FindServiceEndPointBySVDResponse();
  }

  /**
   * Create a new FindContainerVersionDefinitionByROResponse Object.
   * 
   * @return new FindContainerVersionDefinitionByROResponse Object
   */
  public FindContainerVersionDefinitionByROResponse createFindContainerVersionDefinitionByROResponse() {
    return new FindContainerVersionDefinitionByROResponse();
  }

  /**
   * Create a new FindContainerInstanceByLRMResponse Object.
   * 
   * @return new FindContainerInstanceByLRMResponse Object
   */
  public FindContainerInstanceByLRMResponse createFindContainerInstanceByLRMResponse() {
    return new FindContainerInstanceByLRMResponse();
  }

  /**
   * Create a new GetRouteInfoRequest Object.
   * 
   * @return new GetRouteInfoRequest Object
   */
  public GetRouteInfoRequest createGetRouteInfoRequest() {
    return new GetRouteInfoRequest();
  }

  /**
   * Create a new GetGeoLocationNodesResponse Object.
   * 
   * @return new GetGeoLocationNodesResponse Object
   */
  public GetGeoLocationNodesResponse createGetGeoLocationNodesResponse() {
    return new GetGeoLocationNodesResponse();
  }

  /**
   * Create a new AddNamespaceResponse Object.
   * 
   * @return new AddNamespaceResponse Object
   */
  public AddNamespaceResponse createAddNamespaceResponse() {
    return new AddNamespaceResponse();
  }

  /**
   * Create a new ProcessResourceContentionResponse Object.
   * 
   * @return new ProcessResourceContentionResponse Object
   */
  public ProcessResourceContentionResponse createProcessResourceContentionResponse() {
    return new ProcessResourceContentionResponse();
  }

  /**
   * Create a new DeleteManagedResourceResponse Object.
   * 
   * @return new DeleteManagedResourceResponse Object
   */
  public DeleteManagedResourceResponse createDeleteManagedResourceResponse() {
    return new DeleteManagedResourceResponse();
  }

  /**
   * Create a new UpdatePolicyResponse Object.
   * 
   * @return new UpdatePolicyResponse Object
   */
  public UpdatePolicyResponse createUpdatePolicyResponse() {
    return new UpdatePolicyResponse();
  }

  /**
   * Create a new AddIPAddressRequest Object.
   * 
   * @return new AddIPAddressRequest Object
   */
  public AddIPAddressRequest createAddIPAddressRequest() {
    return new AddIPAddressRequest();
  }

  /**
   * Create a new GetContainerDiagnosticsRequest Object.
   * 
   * @return new GetContainerDiagnosticsRequest Object
   */
  public GetContainerDiagnosticsRequest createGetContainerDiagnosticsRequest() {
    return new GetContainerDiagnosticsRequest();
  }

  /**
   * Create a new FindContainerInstanceBySVDRequest Object.
   * 
   * @return new FindContainerInstanceBySVDRequest Object
   */
  public FindContainerInstanceBySVDRequest createFindContainerInstanceBySVDRequest() {
    return new FindContainerInstanceBySVDRequest();
  }

  /**
   * Create a new FindServiceEndPointByRORequest Object.
   * 
   * @return new FindServiceEndPointByRORequest Object
   */
  public FindServiceEndPointByRORequest createFindServiceEndPointByRORequest() {
    return new FindServiceEndPointByRORequest();
  }

  /**
   * Create a new DeleteContainerVersionDefinitionRequest Object.
   * 
   * @return new DeleteContainerVersionDefinitionRequest Object
   */
  public DeleteContainerVersionDefinitionRequest createDeleteContainerVersionDefinitionRequest() {
    return new DeleteContainerVersionDefinitionRequest();
  }

  /**
   * Create a new ValidateRouteInfoResponse Object.
   * 
   * @return new ValidateRouteInfoResponse Object
   */
  public ValidateRouteInfoResponse createValidateRouteInfoResponse() {
    return new ValidateRouteInfoResponse();
  }

  /**
   * Create a new AddPolicyResponse Object.
   * 
   * @return new AddPolicyResponse Object
   */
  public AddPolicyResponse createAddPolicyResponse() {
    return new AddPolicyResponse();
  }

  /**
   * Create a new ProcessScaleUpRequest Object.
   * 
   * @return new ProcessScaleUpRequest Object
   */
  public ProcessScaleUpRequest createProcessScaleUpRequest() {
    return new ProcessScaleUpRequest();
  }

  /**
   * Create a new UpdateNodeResponse Object.
   * 
   * @return new UpdateNodeResponse Object
   */
  public UpdateNodeResponse createUpdateNodeResponse() {
    return new UpdateNodeResponse();
  }

  /**
   * Create a new AddNamespaceRequest Object.
   * 
   * @return new AddNamespaceRequest Object
   */
  public AddNamespaceRequest createAddNamespaceRequest() {
    return new AddNamespaceRequest();
  }

  /**
   * Create a new UpdateProfileResponse Object.
   * 
   * @return new UpdateProfileResponse Object
   */
  public UpdateProfileResponse createUpdateProfileResponse() {
    return new UpdateProfileResponse();
  }

  /**
   * Create a new GetPoliciesResponse Object.
   * 
   * @return new GetPoliciesResponse Object
   */
  public GetPoliciesResponse createGetPoliciesResponse() {
    return new GetPoliciesResponse();
  }

  /**
   * Create a new CheckServiceHeartBeatResponse Object.
   * 
   * @return new CheckServiceHeartBeatResponse Object
   */
  public CheckServiceHeartBeatResponse createCheckServiceHeartBeatResponse() {
    return new CheckServiceHeartBeatResponse();
  }

  /**
   * Create a new ReleaseRouteInfoRequest Object.
   * 
   * @return new ReleaseRouteInfoRequest Object
   */
  public ReleaseRouteInfoRequest createReleaseRouteInfoRequest() {
    return new ReleaseRouteInfoRequest();
  }

  /**
   * Create a new ReleaseRouteInfoResponse Object.
   * 
   * @return new ReleaseRouteInfoResponse Object
   */
  public ReleaseRouteInfoResponse createReleaseRouteInfoResponse() {
    return new ReleaseRouteInfoResponse();
  }

  /**
   * Create a new SaveAvailabilityRulesResponse Object.
   * 
   * @return new SaveAvailabilityRulesResponse Object
   */
  public SaveAvailabilityRulesResponse createSaveAvailabilityRulesResponse() {
    return new SaveAvailabilityRulesResponse();
  }

  /**
   * Create a new AddIPAddressResponse Object.
   * 
   * @return new AddIPAddressResponse Object
   */
  public AddIPAddressResponse createAddIPAddressResponse() {
    return new AddIPAddressResponse();
  }

  /**
   * Create a new FindAllContainerVersionDefinitionResponse Object.
   * 
   * @return new FindAllContainerVersionDefinitionResponse Object
   */
  public FindAllContainerVersionDefinitionResponse createFindAllContainerVersionDefinitionResponse() {
    return new FindAllContainerVersionDefinitionResponse();
  }

  /**
   * Create a new AddProfileRequest Object.
   * 
   * @return new AddProfileRequest Object
   */
  public AddProfileRequest createAddProfileRequest() {
    return new AddProfileRequest();
  }

  /**
   * Create a new FindAllServiceDefinitionResponse Object.
   * 
   * @return new FindAllServiceDefinitionResponse Object
   */
  public FindAllServiceDefinitionResponse createFindAllServiceDefinitionResponse() {
    return new FindAllServiceDefinitionResponse();
  }

  /**
   * Create a new StartContainerRequest Object.
   * 
   * @return new StartContainerRequest Object
   */
  public StartContainerRequest createStartContainerRequest() {
    return new StartContainerRequest();
  }

  /**
   * Create a new FindAllContainerDefinitionResponse Object.
   * 
   * @return new FindAllContainerDefinitionResponse Object
   */
  public FindAllContainerDefinitionResponse createFindAllContainerDefinitionResponse() {
    return new FindAllContainerDefinitionResponse();
  }

  /**
   * Create a new UpdateUserConfigurationResponse Object.
   * 
   * @return new UpdateUserConfigurationResponse Object
   */
  public UpdateUserConfigurationResponse createUpdateUserConfigurationResponse() {
    return new UpdateUserConfigurationResponse();
  }

  /**
   * Create a new GetProfilesResponse Object.
   * 
   * @return new GetProfilesResponse Object
   */
  public GetProfilesResponse createGetProfilesResponse() {
    return new GetProfilesResponse();
  }

  /**
   * Create a new FindContainerDefinitionResponse Object.
   * 
   * @return new FindContainerDefinitionResponse Object
   */
  public FindContainerDefinitionResponse createFindContainerDefinitionResponse() {
    return new FindContainerDefinitionResponse();
  }

  /**
   * Create a new DeletePolicyResponse Object.
   * 
   * @return new DeletePolicyResponse Object
   */
  public DeletePolicyResponse createDeletePolicyResponse() {
    return new DeletePolicyResponse();
  }

  /**
   * Create a new UpdateUserConfigurationRequest Object.
   * 
   * @return new UpdateUserConfigurationRequest Object
   */
  public UpdateUserConfigurationRequest createUpdateUserConfigurationRequest() {
    return new UpdateUserConfigurationRequest();
  }

  /**
   * Create a new UpgradeManagedResourceResponse Object.
   * 
   * @return new UpgradeManagedResourceResponse Object
   */
  public UpgradeManagedResourceResponse createUpgradeManagedResourceResponse() {
    return new UpgradeManagedResourceResponse();
  }

  /**
   * Create a new CheckContainerHeartBeatResponse Object.
   * 
   * @return new CheckContainerHeartBeatResponse Object
   */
  public CheckContainerHeartBeatResponse createCheckContainerHeartBeatResponse() {
    return new CheckContainerHeartBeatResponse();
  }

  /**
   * Create a new FindLRMByCVDRequest Object.
   * 
   * @return new FindLRMByCVDRequest Object
   */
  public FindLRMByCVDRequest createFindLRMByCVDRequest() {
    return new FindLRMByCVDRequest();
  }

  /**
   * Create a new GetRouteInfoResponse Object.
   * 
   * @return new GetRouteInfoResponse Object
   */
  public GetRouteInfoResponse createGetRouteInfoResponse() {
    return new GetRouteInfoResponse();
  }

  /**
   * Create a new AddPolicyRequest Object.
   * 
   * @return new AddPolicyRequest Object
   */
  public AddPolicyRequest createAddPolicyRequest() {
    return new AddPolicyRequest();
  }

}
