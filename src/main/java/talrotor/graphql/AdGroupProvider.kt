package talrotor.graphql

import app.serializers.ProductCollection

interface AdGroupProvider : ProductCollection<AdsLoader>
