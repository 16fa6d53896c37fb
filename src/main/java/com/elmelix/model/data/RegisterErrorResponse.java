/*
 * Maps an error body holding a top-level Message and a ModelState object whose keys, such as
 * model.Email, each hold an array of validation messages. Each outer error getter goes through
 * getStatus(), so it works only when ModelState was present in the parsed JSON.
 */
package com.elmelix.model.data;

import com.google.gson.annotations.SerializedName;

public class RegisterErrorResponse {

    @SerializedName("Message")
    private String message;

    @SerializedName("ModelState")
    private ModelState status;

    public String[] getErrors() {
        return getStatus().getErrors();
    }

    /**
     * A body with ModelState {"model.Email": ["a", "b"]} returns a two-element array here; the
     * array itself is returned, not a copy.
     */
    public String[] getMailError() {
        return getStatus().getModelEmail();
    }

    public String[] getPasswordError() {
        return getStatus().getModelPassword();
    }

    public String[] getAgrementError() {
        return getStatus().getModelAgreement();
    }

    public String[] getImageError() {
        return getStatus().getModelImage();
    }

    public String[] getFirstNameError() {
        return getStatus().getModelFirstName();
    }

    public ModelState getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Non-static inner class, so each instance belongs to an enclosing RegisterErrorResponse. The
     * JSON keys contain dots and must match exactly, including the spelling model.Agrement.
     */
    public class ModelState {
        @SerializedName("")
        String[] errors = new String[0];

        /**
         * The field initializers give an empty array when an instance is built through a
         * constructor, so in that case a length check stands in for a null check.
         */
        @SerializedName("model.FirstName")
        private String[] modelFirstName = new String[0];

        @SerializedName("model.Email")
        private String[] modelEmail = new String[0];

        @SerializedName("model.Password")
        private String[] modelPassword = new String[0];

        @SerializedName("model.Agrement")
        private String[] modelAgreement = new String[0];

        @SerializedName("model.Image")
        private String[] modelImage = new String[0];

        public String[] getModelImage() {
            return modelImage;
        }

        public String[] getModelFirstName() {
            return modelFirstName;
        }

        public void setModelFirstName(String[] modelFirstName) {
            this.modelFirstName = modelFirstName;
        }

        public void setModelImage(String[] modelImage) {
            this.modelImage = modelImage;
        }

        public String[] getErrors() {
            return errors;
        }

        public String[] getModelPassword() {
            return modelPassword;
        }

        public void setModelPassword(String[] modelPassword) {
            this.modelPassword = modelPassword;
        }

        public String[] getModelAgreement() {
            return modelAgreement;
        }

        public void setModelAgreement(String[] modelAgreement) {
            this.modelAgreement = modelAgreement;
        }

        public void setErrors(String[] errors) {
            this.errors = errors;
        }

        public String[] getModelEmail() {
            return modelEmail;
        }

        public void setModelEmail(String[] modelEmail) {
            this.modelEmail = modelEmail;
        }
    }
}
