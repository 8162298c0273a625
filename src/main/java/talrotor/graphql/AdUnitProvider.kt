package talrotor.graphql

import app.serializers.ProductCollection

interface AdUnitProvider : ProductCollection<AdItemsProvider>
