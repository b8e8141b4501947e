/*
 * Holds three values for the request types named in the @XmlSeeAlso list (an environment name, an
 * action tracking id and the caller's current profile) and maps them to and from XML through JAXB.
 * Field access means JAXB reads and writes the protected fields directly, so the getters and
 * setters serve Java callers only and are bypassed during marshalling and unmarshalling. The
 * propOrder fixes the element sequence as env, then actionTrackingId, then CurrentProfile. The
 * @XmlSeeAlso list makes a JAXB context built from this class also load every listed request
 * class, so those messages can be handled without naming each one when the context is created.
 */
package com.att.aft.dme2.internal.grm.types.v1;

import com.att.aft.dme2.internal.grm.v1.AddContainerDefinitionRequest;
import com.att.aft.dme2.internal.grm.v1.AddContainerInstanceRequest;
import com.att.aft.dme2.internal.grm.v1.AddContainerVersionDefinitionRequest;
import com.att.aft.dme2.internal.grm.v1.AddEnvironmentRequest;
import com.att.aft.dme2.internal.grm.v1.AddIPAddressRequest;
import com.att.aft.dme2.internal.grm.v1.AddLRMRequest;
import com.att.aft.dme2.internal.grm.v1.AddManagedResourceRequest;
import com.att.aft.dme2.internal.grm.v1.AddNamespaceRequest;
import com.att.aft.dme2.internal.grm.v1.AddNodeRequest;
import com.att.aft.dme2.internal.grm.v1.AddPolicyRequest;
import com.att.aft.dme2.internal.grm.v1.AddProfileRequest;
import com.att.aft.dme2.internal.grm.v1.AddRUpgradeRModifyManagedResourceRequest;
import com.att.aft.dme2.internal.grm.v1.AddServiceDefinitionRequest;
import com.att.aft.dme2.internal.grm.v1.AddServiceEndPointRequest;
import com.att.aft.dme2.internal.grm.v1.AddServiceVersionDefinitionRequest;
import com.att.aft.dme2.internal.grm.v1.ApplyContainerVersionDefinitionAssociationRequest;
import com.att.aft.dme2.internal.grm.v1.ApplyServiceVersionDefinitionAssociationRequest;
import com.att.aft.dme2.internal.grm.v1.CheckContainerHeartBeatNowRequest;
import com.att.aft.dme2.internal.grm.v1.CheckContainerHeartBeatRequest;
import com.att.aft.dme2.internal.grm.v1.CheckLRMHeartBeatNowRequest;
import com.att.aft.dme2.internal.grm.v1.CheckLRMHeartBeatRequest;
import com.att.aft.dme2.internal.grm.v1.CheckServiceHeartBeatNowRequest;
import com.att.aft.dme2.internal.grm.v1.CheckServiceHeartBeatRequest;
import com.att.aft.dme2.internal.grm.v1.CloneContainerConfigRequest;
import com.att.aft.dme2.internal.grm.v1.DeleteContainerDefinitionRequest;
import com.att.aft.dme2.internal.grm.v1.DeleteContainerInstanceRequest;
import com.att.aft.dme2.internal.grm.v1.DeleteContainerVersionDefinitionRequest;
import com.att.aft.dme2.internal.grm.v1.DeleteEnvironmentRequest;
import com.att.aft.dme2.internal.grm.v1.DeleteIPAddressRequest;
import com.att.aft.dme2.internal.grm.v1.DeleteLRMRequest;
import com.att.aft.dme2.internal.grm.v1.DeleteManagedResourceRequest;
import com.att.aft.dme2.internal.grm.v1.DeleteNamespaceRequest;
import com.att.aft.dme2.internal.grm.v1.DeleteNodeRequest;
import com.att.aft.dme2.internal.grm.v1.DeletePolicyRequest;
import com.att.aft.dme2.internal.grm.v1.DeleteProfileRequest;
import com.att.aft.dme2.internal.grm.v1.DeleteServiceDefinitionRequest;
import com.att.aft.dme2.internal.grm.v1.DeleteServiceEndPointRequest;
import com.att.aft.dme2.internal.grm.v1.DeleteServiceVersionDefinitionRequest;
import com.att.aft.dme2.internal.grm.v1.DumpContainerRequest;
import com.att.aft.dme2.internal.grm.v1.DumpLRMRequest;
import com.att.aft.dme2.internal.grm.v1.FindActionsRequest;
import com.att.aft.dme2.internal.grm.v1.FindAllContainerDefinitionRequest;
import com.att.aft.dme2.internal.grm.v1.FindAllContainerVersionDefinitionRequest;
import com.att.aft.dme2.internal.grm.v1.FindAllLRMRequest;
import com.att.aft.dme2.internal.grm.v1.FindAllNodeRequest;
import com.att.aft.dme2.internal.grm.v1.FindAllServiceDefinitionRequest;
import com.att.aft.dme2.internal.grm.v1.FindAllServiceVersionDefinitionRequest;
import com.att.aft.dme2.internal.grm.v1.FindContainerDefinitionRequest;
import com.att.aft.dme2.internal.grm.v1.FindContainerInstanceByCVDRequest;
import com.att.aft.dme2.internal.grm.v1.FindContainerInstanceByLRMRequest;
import com.att.aft.dme2.internal.grm.v1.FindContainerInstanceByRORequest;
import com.att.aft.dme2.internal.grm.v1.FindContainerInstanceBySVDRequest;
import com.att.aft.dme2.internal.grm.v1.FindContainerInstanceRequest;
import com.att.aft.dme2.internal.grm.v1.FindContainerVersionDefinitionByCDRequest;
import com.att.aft.dme2.internal.grm.v1.FindContainerVersionDefinitionByRORequest;
import com.att.aft.dme2.internal.grm.v1.FindContainerVersionDefinitionRequest;
import com.att.aft.dme2.internal.grm.v1.FindLRMByCVDRequest;
import com.att.aft.dme2.internal.grm.v1.FindLRMByNodeRequest;
import com.att.aft.dme2.internal.grm.v1.FindLRMBySVDRequest;
import com.att.aft.dme2.internal.grm.v1.FindLRMRequest;
import com.att.aft.dme2.internal.grm.v1.FindManagedResourceRequest;
import com.att.aft.dme2.internal.grm.v1.FindNodeRequest;
import com.att.aft.dme2.internal.grm.v1.FindRunningServiceEndPointRequest;
import com.att.aft.dme2.internal.grm.v1.FindServiceDefinitionRequest;
import com.att.aft.dme2.internal.grm.v1.FindServiceEndPointByCIRequest;
import com.att.aft.dme2.internal.grm.v1.FindServiceEndPointByCVDRequest;
import com.att.aft.dme2.internal.grm.v1.FindServiceEndPointByLRMRequest;
import com.att.aft.dme2.internal.grm.v1.FindServiceEndPointByRORequest;
import com.att.aft.dme2.internal.grm.v1.FindServiceEndPointBySEPStatusRequest;
import com.att.aft.dme2.internal.grm.v1.FindServiceEndPointBySVDRequest;
import com.att.aft.dme2.internal.grm.v1.FindServiceEndPointRequest;
import com.att.aft.dme2.internal.grm.v1.FindServiceVersionDefinitionBySDRequest;
import com.att.aft.dme2.internal.grm.v1.FindServiceVersionDefinitionRequest;
import com.att.aft.dme2.internal.grm.v1.GetAllRouteOffersRequest;
import com.att.aft.dme2.internal.grm.v1.GetAvailabilityRulesRequest;
import com.att.aft.dme2.internal.grm.v1.GetContainerDiagnosticsRequest;
import com.att.aft.dme2.internal.grm.v1.GetContainerStatisticsRequest;
import com.att.aft.dme2.internal.grm.v1.GetGeoLocationNodesRequest;
import com.att.aft.dme2.internal.grm.v1.GetGeoLocationsRequest;
import com.att.aft.dme2.internal.grm.v1.GetIPAddressRequest;
import com.att.aft.dme2.internal.grm.v1.GetLRMStatisticsRequest;
import com.att.aft.dme2.internal.grm.v1.GetLoggingLevelRequest;
import com.att.aft.dme2.internal.grm.v1.GetNamespacesRequest;
import com.att.aft.dme2.internal.grm.v1.GetNodeGroupsRequest;
import com.att.aft.dme2.internal.grm.v1.GetPoliciesRequest;
import com.att.aft.dme2.internal.grm.v1.GetProfilesRequest;
import com.att.aft.dme2.internal.grm.v1.GetRouteInfoRequest;
import com.att.aft.dme2.internal.grm.v1.GetRouteOffersRequest;
import com.att.aft.dme2.internal.grm.v1.GetUpdatableProfilesRequest;
import com.att.aft.dme2.internal.grm.v1.GetUserConfigurationRequest;
import com.att.aft.dme2.internal.grm.v1.GetUsersAdminMgtGrpsRequest;
import com.att.aft.dme2.internal.grm.v1.GetValidEnvRequest;
import com.att.aft.dme2.internal.grm.v1.KillContainerRequest;
import com.att.aft.dme2.internal.grm.v1.LockRouteInfoForEditRequest;
import com.att.aft.dme2.internal.grm.v1.ProcessResourceContentionRequest;
import com.att.aft.dme2.internal.grm.v1.ProcessScaleDownRequest;
import com.att.aft.dme2.internal.grm.v1.ProcessScaleUpRequest;
import com.att.aft.dme2.internal.grm.v1.ReleaseRouteInfoRequest;
import com.att.aft.dme2.internal.grm.v1.SaveAvailabilityRulesRequest;
import com.att.aft.dme2.internal.grm.v1.SaveIPAddressRequest;
import com.att.aft.dme2.internal.grm.v1.SaveNReleaseRouteInfoRequest;
import com.att.aft.dme2.internal.grm.v1.SaveRouteInfoRequest;
import com.att.aft.dme2.internal.grm.v1.ShutdownContainerRequest;
import com.att.aft.dme2.internal.grm.v1.StartContainerRequest;
import com.att.aft.dme2.internal.grm.v1.UpdateContainerDefinitionRequest;
import com.att.aft.dme2.internal.grm.v1.UpdateContainerInstanceRequest;
import com.att.aft.dme2.internal.grm.v1.UpdateContainerVersionDefinitionRequest;
import com.att.aft.dme2.internal.grm.v1.UpdateLRMRequest;
import com.att.aft.dme2.internal.grm.v1.UpdateLoggingLevelRequest;
import com.att.aft.dme2.internal.grm.v1.UpdateManagedResourceRequest;
import com.att.aft.dme2.internal.grm.v1.UpdateNodeRequest;
import com.att.aft.dme2.internal.grm.v1.UpdatePolicyRequest;
import com.att.aft.dme2.internal.grm.v1.UpdateProfileRequest;
import com.att.aft.dme2.internal.grm.v1.UpdateServiceDefinitionRequest;
import com.att.aft.dme2.internal.grm.v1.UpdateServiceEndPointRequest;
import com.att.aft.dme2.internal.grm.v1.UpdateServiceVersionDefinitionRequest;
import com.att.aft.dme2.internal.grm.v1.UpdateUserConfigurationRequest;
import com.att.aft.dme2.internal.grm.v1.UpgradeManagedResourceRequest;
import com.att.aft.dme2.internal.grm.v1.ValidateRouteInfoRequest;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for RequestContext complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RequestContext", propOrder = { "env", "actionTrackingId", "currentProfile" })
@XmlSeeAlso({ AddPolicyRequest.class, FindLRMByCVDRequest.class, UpdateUserConfigurationRequest.class,
		StartContainerRequest.class, AddProfileRequest.class, ReleaseRouteInfoRequest.class,
		AddNamespaceRequest.class, ProcessScaleUpRequest.class, DeleteContainerVersionDefinitionRequest.class,
		FindServiceEndPointByRORequest.class, FindContainerInstanceBySVDRequest.class,
		GetContainerDiagnosticsRequest.class, AddIPAddressRequest.class, GetRouteInfoRequest.class,
		AddContainerVersionDefinitionRequest.class, DeleteProfileRequest.class, FindServiceEndPointBySVDRequest.class,
		FindAllServiceVersionDefinitionRequest.class, GetProfilesRequest.class, UpdateLRMRequest.class,
		FindContainerVersionDefinitionByRORequest.class, AddContainerInstanceRequest.class,
		FindAllLRMRequest.class, FindServiceEndPointByLRMRequest.class, DeleteManagedResourceRequest.class,
		GetContainerStatisticsRequest.class, UpdateLoggingLevelRequest.class, FindNodeRequest.class,
		ProcessScaleDownRequest.class, UpdateNodeRequest.class, GetAvailabilityRulesRequest.class,
		CheckServiceHeartBeatRequest.class, CheckLRMHeartBeatRequest.class, DeleteIPAddressRequest.class,
		DeleteServiceVersionDefinitionRequest.class, AddRUpgradeRModifyManagedResourceRequest.class,
		FindLRMByNodeRequest.class, GetNamespacesRequest.class, DeleteServiceDefinitionRequest.class,
		SaveAvailabilityRulesRequest.class, UpdateContainerVersionDefinitionRequest.class,
		DeleteContainerDefinitionRequest.class, ApplyServiceVersionDefinitionAssociationRequest.class,
		AddServiceEndPointRequest.class, FindContainerInstanceByCVDRequest.class,
		LockRouteInfoForEditRequest.class, GetPoliciesRequest.class, AddNodeRequest.class,
		FindAllNodeRequest.class, FindServiceVersionDefinitionRequest.class,
		ProcessResourceContentionRequest.class, UpdateManagedResourceRequest.class, SaveRouteInfoRequest.class,
		AddContainerDefinitionRequest.class, FindContainerInstanceRequest.class, FindContainerDefinitionRequest.class,
		FindContainerInstanceByRORequest.class, FindServiceEndPointBySEPStatusRequest.class,
		DeleteEnvironmentRequest.class, AddManagedResourceRequest.class, UpdateContainerDefinitionRequest.class,
		GetAllRouteOffersRequest.class, ShutdownContainerRequest.class, AddEnvironmentRequest.class,
		UpdateProfileRequest.class, UpgradeManagedResourceRequest.class,
		ApplyContainerVersionDefinitionAssociationRequest.class, FindManagedResourceRequest.class,
		GetValidEnvRequest.class, AddLRMRequest.class, GetUsersAdminMgtGrpsRequest.class,
		GetUserConfigurationRequest.class, FindContainerVersionDefinitionRequest.class,
		UpdateServiceDefinitionRequest.class, GetLRMStatisticsRequest.class,
		CheckContainerHeartBeatNowRequest.class, FindContainerInstanceByLRMRequest.class, FindActionsRequest.class,
		FindLRMRequest.class, DeletePolicyRequest.class, FindAllServiceDefinitionRequest.class,
		DeleteNodeRequest.class, DeleteLRMRequest.class, UpdatePolicyRequest.class,
		GetNodeGroupsRequest.class, DumpContainerRequest.class, GetGeoLocationNodesRequest.class,
		CheckContainerHeartBeatRequest.class, DeleteNamespaceRequest.class, FindServiceEndPointRequest.class,
		FindServiceEndPointByCIRequest.class, DeleteContainerInstanceRequest.class, AddServiceDefinitionRequest.class,
		FindAllContainerDefinitionRequest.class, FindLRMBySVDRequest.class, KillContainerRequest.class,
		CheckServiceHeartBeatNowRequest.class, GetGeoLocationsRequest.class, GetRouteOffersRequest.class,
		SaveNReleaseRouteInfoRequest.class, DumpLRMRequest.class, AddServiceVersionDefinitionRequest.class,
		FindRunningServiceEndPointRequest.class, FindServiceVersionDefinitionBySDRequest.class,
		DeleteServiceEndPointRequest.class, ValidateRouteInfoRequest.class, GetLoggingLevelRequest.class,
		FindContainerVersionDefinitionByCDRequest.class, GetIPAddressRequest.class,
		UpdateServiceVersionDefinitionRequest.class, CheckLRMHeartBeatNowRequest.class,
		FindAllContainerVersionDefinitionRequest.class, UpdateContainerInstanceRequest.class,
		UpdateServiceEndPointRequest.class, SaveIPAddressRequest.class, FindServiceDefinitionRequest.class,
		FindServiceEndPointByCVDRequest.class, CloneContainerConfigRequest.class,GetUpdatableProfilesRequest.class })
public class RequestContext {

	// Marked required, so a schema generated from this class gives the env element a minimum
	// occurrence of one. Plain JAXB unmarshalling without schema validation still accepts a
	// document that lacks the element and just leaves this field null. The setter accepts null as
	// well, so code reading env cannot assume a value is present. Because the field is protected,
	// code in the same package can assign it directly and skip the setter.
	@XmlElement(required = true)
	protected String env;
	// Has no annotation, yet under field access it still binds as an optional element named
	// actionTrackingId, written second as propOrder requires. When the element is missing from
	// parsed XML the field stays null, and when the field is null at marshal time the element is
	// left out. For example, with env and currentProfile set and this field null, the output holds
	// only env followed by CurrentProfile.
	protected String actionTrackingId;
	// The name attribute changes only the XML element name to CurrentProfile with a leading
	// capital, while the Java field and its accessors keep the lower-case name. Any code that
	// builds or parses this XML by hand must use the capitalized form, or the profile will not
	// bind and the field will stay null. The element carries no required flag, so it is optional
	// in the mapping.
	@XmlElement(name = "CurrentProfile")
	protected Profile currentProfile;

	/**
	 * Gets the value of the env property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getEnv() {
		// Returns the stored string as it is. The result is null if neither the setter nor
		// unmarshalling has filled the field, because this class supplies no default environment.
		// An env element that is present but empty unmarshals to an empty string rather than null,
		// so callers that must tell "missing" from "blank" need to check both.
		return env;
	}

	/**
	 * Sets the value of the env property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setEnv(String value) {
		// Stores the value without any check, so null or an empty string is accepted even though
		// the XML mapping marks env as required. Any rejection of a missing environment has to
		// happen outside this class. Setting null here makes the next marshal omit the env element
		// entirely.
		this.env = value;
	}

	/**
	 * Gets the value of the actionTrackingId property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getActionTrackingId() {
		// Returns the stored tracking id, or null when none was set and the element was absent
		// from the parsed XML.
		return actionTrackingId;
	}

	/**
	 * Sets the value of the actionTrackingId property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setActionTrackingId(String value) {
		// Replaces any earlier tracking id with the given value. Nothing here generates, formats
		// or checks an id, so setting null removes the element from the next marshalled output.
		this.actionTrackingId = value;
	}

	/**
	 * Gets the value of the currentProfile property.
	 * 
	 * @return possible object is {@link Profile }
	 * 
	 */
	public Profile getCurrentProfile() {
		// Returns the same Profile object held by this context rather than a copy. Changes made
		// through the returned reference are seen by this context and by any later marshalling of
		// it. The result is null when no profile was set or the CurrentProfile element was absent.
		return currentProfile;
	}

	/**
	 * Sets the value of the currentProfile property.
	 * 
	 * @param value
	 *            allowed object is {@link Profile }
	 * 
	 */
	public void setCurrentProfile(Profile value) {
		// Keeps a reference to the passed Profile without copying it, so later changes the caller
		// makes to that object also change what this context holds and marshals. Passing null
		// clears the profile, and the CurrentProfile element is then dropped from the marshalled
		// XML.
		this.currentProfile = value;
	}

}
